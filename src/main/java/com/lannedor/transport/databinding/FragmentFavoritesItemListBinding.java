package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

/**
 * Binds fragment_favorites_item_list (one favourites page): the list and, beside it, the
 * empty_message view the fragment finds by id.
 */
public final class FragmentFavoritesItemListBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final RecyclerView recyclerView;

  private FragmentFavoritesItemListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. The parent still supplies layout params, and it
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a FrameLayout. Only recycler_view is bound here.
    return new FragmentFavoritesItemListBinding((FrameLayout) root, root.findViewById(R.id.recycler_view));
  }
}
