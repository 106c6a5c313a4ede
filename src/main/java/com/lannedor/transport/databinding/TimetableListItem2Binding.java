/*
 * Holds the timetable_list_item2 layout: a LinearLayout root with two TextViews, looked up by the
 * IDs txt_hour and txt_minutes. The inflate overloads inflate, optionally attach, and call bind.
 * bind resolves both children in order and builds the holder only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing ID.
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

public final class TimetableListItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHour;

  @NonNull
  public final TextView txtMinutes;

  private TimetableListItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView txtHour,
      @NonNull TextView txtMinutes) {
    this.rootView = rootView;
    this.txtHour = txtHour;
    this.txtMinutes = txtMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that attachment, if wanted, is done by the explicit addView that follows.
    View root = inflater.inflate(R.layout.timetable_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableListItem2Binding bind(@NonNull View rootView) {
    // Keeps the current lookup's ID so a break from the labeled block can report which child was
    // absent.
    int id;
    missingId: {
      // Checked first, so if txt_hour and txt_minutes are both missing, only txt_hour appears in
      // the message.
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

      // The cast assumes the inflated root is a LinearLayout.
      return new TimetableListItem2Binding((LinearLayout) rootView, txtHour, txtMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
