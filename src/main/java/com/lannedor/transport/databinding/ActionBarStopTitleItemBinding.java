/*
 * Binds the action_bar_stop_title_item layout, a LinearLayout root holding number, subtitle and
 * title TextViews, and keeps each one in a final field. Both inflate overloads pass the inflated
 * root to bind, which resolves the three ids in turn and returns a holder only if every view is
 * found, otherwise throwing with the missing resource name.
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

public final class ActionBarStopTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBarNumber;

  @NonNull
  public final TextView actionBarSubtitle;

  @NonNull
  public final TextView actionBarTitle;

  private ActionBarStopTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionBarNumber, @NonNull TextView actionBarSubtitle,
      @NonNull TextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarNumber = actionBarNumber;
    this.actionBarSubtitle = actionBarSubtitle;
    this.actionBarTitle = actionBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarStopTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarStopTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here lets parent provide layout params without attaching, so that the
    // single attach happens below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.action_bar_stop_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarStopTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup control leaves this block, and id still holds that view's id, so
    // the error below names exactly the view that was not found.
    missingId: {
      id = R.id.action_bar_number;
      TextView actionBarNumber = ViewBindings.findChildViewById(rootView, id);
      if (actionBarNumber == null) {
        break missingId;
      }

      id = R.id.action_bar_subtitle;
      TextView actionBarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSubtitle == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, matching the field type; a layout whose root is another
      // class fails with ClassCastException.
      return new ActionBarStopTitleItemBinding((LinearLayout) rootView, actionBarNumber,
          actionBarSubtitle, actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
