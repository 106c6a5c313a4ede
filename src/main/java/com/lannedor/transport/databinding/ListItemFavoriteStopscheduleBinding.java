/*
 * Wraps the list_item_favorite_stopschedule layout, keeping its RelativeLayout root and three
 * TextViews as final fields. Both inflate overloads end in bind, which looks up each child by
 * resource ID in a fixed order. bind builds the holder only when every lookup succeeds. Otherwise
 * it throws a NullPointerException naming the first ID that was not found, so a caller gets either
 * a complete binding or an exception.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class ListItemFavoriteStopscheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtFavoriteStopName;

  @NonNull
  public final TextView txtTransportName;

  @NonNull
  public final TextView txtTransportNumber;

  private ListItemFavoriteStopscheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtFavoriteStopName, @NonNull TextView txtTransportName,
      @NonNull TextView txtTransportNumber) {
    this.rootView = rootView;
    this.txtFavoriteStopName = txtFavoriteStopName;
    this.txtTransportName = txtTransportName;
    this.txtTransportNumber = txtTransportNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListItemFavoriteStopscheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteStopscheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params during
    // inflation. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_favorite_stopschedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteStopscheduleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.txt_favorite_stop_name;
      TextView txtFavoriteStopName = ViewBindings.findChildViewById(rootView, id);
      if (txtFavoriteStopName == null) {
        break missingId;
      }

      id = R.id.txt_transport_name;
      TextView txtTransportName = ViewBindings.findChildViewById(rootView, id);
      if (txtTransportName == null) {
        break missingId;
      }

      // Example: if the first two children are present but this one is not, id equals
      // R.id.txt_transport_number at the break, and the exception message ends with that
      // resource's name.
      id = R.id.txt_transport_number;
      TextView txtTransportNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTransportNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new ListItemFavoriteStopscheduleBinding((RelativeLayout) rootView,
          txtFavoriteStopName, txtTransportName, txtTransportNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
