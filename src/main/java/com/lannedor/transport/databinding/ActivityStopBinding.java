/*
 * Binds the activity_stop layout, whose FrameLayout root is itself the fragmentStop view. Both
 * inflate overloads end in bind, which checks the root for null and returns it in both fields.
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

public final class ActivityStopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, exposed under the fragmentStop name.
   */
  @NonNull
  public final FrameLayout fragmentStop;

  private ActivityStopBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentStop) {
    this.rootView = rootView;
    this.fragmentStop = fragmentStop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView, so without this check a null root would pass the casts and
    // produce a binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentStop is the root itself, so no id lookup is done and no missing-view error can
    // occur.
    FrameLayout fragmentStop = (FrameLayout) rootView;

    return new ActivityStopBinding((FrameLayout) rootView, fragmentStop);
  }
}
