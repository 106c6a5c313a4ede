/*
 * Holds the list_item_transport_number layout, a LinearLayout with two TextViews. inflate turns
 * the layout resource into views and passes the root to bind. bind finds each TextView beneath
 * that root by ID and returns a binding only when both exist. A missing ID stops construction with
 * a NullPointerException whose message carries that ID's resource name.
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

public final class ListItemTransportNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTransportName;

  @NonNull
  public final TextView txtTransportNumber;

  private ListItemTransportNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtTransportName, @NonNull TextView txtTransportNumber) {
    this.rootView = rootView;
    this.txtTransportName = txtTransportName;
    this.txtTransportNumber = txtTransportNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is detached and has no parent-derived
   * layout params.
   */
  @NonNull
  public static ListItemTransportNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTransportNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent shape the layout params
    // while leaving attachment to the branch below.
    View root = inflater.inflate(R.layout.list_item_transport_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTransportNumberBinding bind(@NonNull View rootView) {
    // Records the last ID tried. Breaking out of missingId skips the return, so the lines after
    // the block read this value to build the message.
    int id;
    missingId: {
      id = R.id.txt_transport_name;
      TextView txtTransportName = ViewBindings.findChildViewById(rootView, id);
      if (txtTransportName == null) {
        break missingId;
      }

      id = R.id.txt_transport_number;
      TextView txtTransportNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTransportNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type would throw
      // ClassCastException.
      return new ListItemTransportNumberBinding((LinearLayout) rootView, txtTransportName,
          txtTransportNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
