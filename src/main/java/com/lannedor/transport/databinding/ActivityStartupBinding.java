/*
 * Wraps the activity_startup layout, whose FrameLayout root exposes no child views, so bind only
 * checks the root for null and casts it. Both inflate overloads end in that bind call.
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

public final class ActivityStartupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityStartupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_startup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartupBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, so this check is the only guard: without it, a null
    // root would pass the cast and produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout raises ClassCastException.
    return new ActivityStartupBinding((FrameLayout) rootView);
  }
}
