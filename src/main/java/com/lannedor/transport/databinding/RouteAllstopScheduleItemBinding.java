/*
 * Wraps the route_allstop_schedule_item layout: a LinearLayout root with two TextViews, both
 * stored in final fields. Every inflate path ends in bind, which runs a labeled block of lookups
 * by ID. A null result breaks out of the block to a NullPointerException naming the failed ID.
 * When every lookup succeeds, the block returns the finished binding instead.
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

public final class RouteAllstopScheduleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtStopName;

  @NonNull
  public final TextView txtTime;

  private RouteAllstopScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtStopName, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.txtStopName = txtStopName;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteAllstopScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteAllstopScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach during inflation; attachment, when requested, happens through parent.addView
    // so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.route_allstop_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteAllstopScheduleItemBinding bind(@NonNull View rootView) {
    // Stays set to the most recent lookup, so a null txt_time leaves id at R.id.txt_time for the
    // error message.
    int id;
    missingId: {
      id = R.id.txt_stop_name;
      TextView txtStopName = ViewBindings.findChildViewById(rootView, id);
      if (txtStopName == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views. The cast requires the inflated
      // root to be a LinearLayout.
      return new RouteAllstopScheduleItemBinding((LinearLayout) rootView, txtStopName, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
