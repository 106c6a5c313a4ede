/*
 * Binds the activity_stop_list layout, whose only exposed view, fragmentStopList, is the
 * FrameLayout root itself. Both inflate overloads end in bind, which rejects a null root and then
 * stores the same frame as both the root and fragmentStopList.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

public final class ActivityStopListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, not to a child of it.
   */
  @NonNull
  public final FrameLayout fragmentStopList;

  private ActivityStopListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentStopList) {
    this.rootView = rootView;
    this.fragmentStopList = fragmentStopList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; passing true for attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_stop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopListBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, so this explicit check is what turns a null root into
    // a NullPointerException instead of a binding holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the fragment host, so no lookup is needed; a root that is not a
    // FrameLayout fails here with ClassCastException.
    FrameLayout fragmentStopList = (FrameLayout) rootView;

    return new ActivityStopListBinding((FrameLayout) rootView, fragmentStopList);
  }
}
