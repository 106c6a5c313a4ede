/*
 * Wraps the waiting2 layout, a LinearLayout root holding a CircularProgressBar and a TextView, and
 * exposes those views as final fields. Both inflate overloads end in bind, which looks up each
 * child by ID and builds the binding only when every lookup succeeds; otherwise it throws with the
 * name of the first missing ID. The root is held twice, as rootView for getRoot and as the public
 * loading field.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public final class Waiting2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final CircularProgressBar progressbarCircular;

  @NonNull
  public final TextView text;

  private Waiting2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull CircularProgressBar progressbarCircular, @NonNull TextView text) {
    this.rootView = rootView;
    this.loading = loading;
    this.progressbarCircular = progressbarCircular;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Waiting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Waiting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params and bind always gets
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.waiting2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument overload passes
      // null only together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Waiting2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID being
    // searched, so the code after it can name that ID.
    missingId: {
      // The root itself is the loading view, so a root that is not a LinearLayout fails here with
      // a ClassCastException.
      LinearLayout loading = (LinearLayout) rootView;

      id = R.id.progressbar_circular;
      CircularProgressBar progressbarCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCircular == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new Waiting2Binding((LinearLayout) rootView, loading, progressbarCircular, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
