/*
 * Binds the textview_minute layout, whose root is the TextView itself. Because there is nothing to
 * search for, bind rejects a null root, casts it, and stores the same TextView as both the root
 * and txtMinutes.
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

public final class TextviewMinuteBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtMinutes;

  private TextviewMinuteBinding(@NonNull TextView rootView, @NonNull TextView txtMinutes) {
    this.rootView = rootView;
    this.txtMinutes = txtMinutes;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextviewMinuteBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits a parent, so the returned TextView has no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewMinuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout params; attaching is left to the
    // addView branch.
    View root = inflater.inflate(R.layout.textview_minute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextviewMinuteBinding bind(@NonNull View rootView) {
    // No lookup by ID happens, so a null root is caught here explicitly rather than by a failed
    // search.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is stored twice: this cast and the one in the constructor call both refer to
    // rootView.
    TextView txtMinutes = (TextView) rootView;

    return new TextviewMinuteBinding((TextView) rootView, txtMinutes);
  }
}
