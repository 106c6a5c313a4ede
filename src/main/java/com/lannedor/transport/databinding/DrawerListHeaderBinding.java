/*
 * Wraps the drawer_list_header layout, a lone ImageView root with no other views exposed, so the
 * binding is just a typed handle to getRoot.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

public final class DrawerListHeaderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private DrawerListHeaderBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. addView below attaches the view and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.drawer_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerListHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be an ImageView; any other view type throws
    // ClassCastException.
    return new DrawerListHeaderBinding((ImageView) rootView);
  }
}
