package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

/**
 * View binding for fragment_timetable2 (TimetableFragment): the root RecyclerView, id recycler_view.
 */
public final class FragmentTimetable2Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTimetable2Binding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    // The layout is a single RecyclerView, so the root and recyclerView are the same object.
    this.recyclerView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimetable2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. It also provides the layout params.
    View root = inflater.inflate(R.layout.fragment_timetable2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws ClassCastException if the layout root is anything but a RecyclerView.
    return new FragmentTimetable2Binding((RecyclerView) root);
  }
}
