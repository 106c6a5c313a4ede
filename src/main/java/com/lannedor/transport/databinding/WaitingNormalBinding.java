/*
 * Wraps the waiting_normal layout, a LinearLayout root holding a standard ProgressBar and a
 * TextView, and exposes them as final fields. Both inflate overloads end in bind, which finds each
 * child by ID and builds the binding only if all exist, otherwise throwing with the first missing
 * ID's name. The root is kept both as rootView and as loading.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class WaitingNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  private WaitingNormalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.loading = loading;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root; attaching happens below when
    // requested.
    View root = inflater.inflate(R.layout.waiting_normal, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingNormalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id at the missing ID and breaks out to the error path below.
    missingId: {
      LinearLayout loading = (LinearLayout) rootView;

      // The progress bar uses the platform ID android.R.id.progress, while the text view below
      // uses the app's own R.id.text.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new WaitingNormalBinding((LinearLayout) rootView, loading, progress, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
