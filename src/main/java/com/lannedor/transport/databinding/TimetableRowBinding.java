/*
 * Wraps the timetable_row layout, whose root is a TableRow containing two TextViews. Both inflate
 * overloads finish in bind, which finds the TextViews by ID beneath the root in a fixed order.
 * bind returns a holder only when both are found. Otherwise it throws a NullPointerException
 * naming the first ID that could not be resolved.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class TimetableRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView txtHour;

  @NonNull
  public final TextView txtMinutes;

  private TimetableRowBinding(@NonNull TableRow rootView, @NonNull TextView txtHour,
      @NonNull TextView txtMinutes) {
    this.rootView = rootView;
    this.txtHour = txtHour;
    this.txtMinutes = txtMinutes;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: there is no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent shape the row's layout
    // params before any explicit addView.
    View root = inflater.inflate(R.layout.timetable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. For example, a missing txt_minutes leaves id at
    // R.id.txt_minutes for the message below.
    int id;
    missingId: {
      id = R.id.txt_hour;
      TextView txtHour = ViewBindings.findChildViewById(rootView, id);
      if (txtHour == null) {
        break missingId;
      }

      id = R.id.txt_minutes;
      TextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      // The cast requires the layout root to be a TableRow; another type throws
      // ClassCastException.
      return new TimetableRowBinding((TableRow) rootView, txtHour, txtMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
