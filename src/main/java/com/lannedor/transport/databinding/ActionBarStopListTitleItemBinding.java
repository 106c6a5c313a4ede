/*
 * Binds the three TextViews of the action_bar_stop_list_title_item layout, whose root is a
 * LinearLayout, so callers reach them as final fields instead of searching for them each time.
 * Both inflate overloads end in bind, which looks up the number, subtitle and title views by id
 * and builds the holder only when all three exist. If any is absent it throws a
 * NullPointerException naming that view's resource.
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

public final class ActionBarStopListTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBarNumber;

  @NonNull
  public final TextView actionBarSubtitle;

  @NonNull
  public final TextView actionBarTitle;

  private ActionBarStopListTitleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBarNumber,
      @NonNull TextView actionBarSubtitle, @NonNull TextView actionBarTitle) {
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
  public static ActionBarStopListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarStopListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params; it is attached below.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.action_bar_stop_list_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarStopListTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to one shared error path. Since id
    // always holds the most recent id looked up, the message names the first missing view in the
    // order number, subtitle, title.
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

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActionBarStopListTitleItemBinding((LinearLayout) rootView, actionBarNumber,
          actionBarSubtitle, actionBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
