/*
 * Wraps the waiting_home layout, a LinearLayout root holding the app's DonutProgress and a
 * TextView, and exposes them as final fields. Both inflate overloads end in bind, which looks up
 * each child by ID and returns a binding only when all are found; otherwise it throws naming the
 * first missing ID. The root is kept both as rootView for getRoot and as the public loading field.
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
import com.lannedor.transport.ui.DonutProgress;

public final class WaitingHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final DonutProgress progressLoading;

  @NonNull
  public final TextView txtLoading;

  private WaitingHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loading,
      @NonNull DonutProgress progressLoading, @NonNull TextView txtLoading) {
    this.rootView = rootView;
    this.loading = loading;
    this.progressLoading = progressLoading;
    this.txtLoading = txtLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the inflated root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.waiting_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the single-argument overload
      // passes null only with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id set to the ID that was missing, which the
    // code after the block turns into its resource name.
    missingId: {
      // The root doubles as the loading view; any other root type fails with a ClassCastException.
      LinearLayout loading = (LinearLayout) rootView;

      id = R.id.progress_loading;
      DonutProgress progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      return new WaitingHomeBinding((LinearLayout) rootView, loading, progressLoading, txtLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
