/*
 * Wraps the tab_custom layout, whose root is itself the TextView. No child lookup is needed, so
 * bind only checks for null and casts the root. rootView and txtTab therefore end up holding the
 * same TextView object.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

public final class TabCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtTab;

  private TabCustomBinding(@NonNull TextView rootView, @NonNull TextView txtTab) {
    this.rootView = rootView;
    this.txtTab = txtTab;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the TextView is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomBinding bind(@NonNull View rootView) {
    // No findChildViewById lookup happens here, so a null root is rejected explicitly with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView; any other view type fails this cast with
    // ClassCastException.
    TextView txtTab = (TextView) rootView;

    return new TabCustomBinding((TextView) rootView, txtTab);
  }
}
