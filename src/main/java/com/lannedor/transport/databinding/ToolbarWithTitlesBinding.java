/*
 * Binds the toolbar_with_titles layout: an AppBarLayout root containing a Toolbar and three
 * TextViews. Each inflate overload inflates without attaching, optionally adds the root to the
 * parent, and calls bind. bind resolves the three TextViews and then the Toolbar by ID, in that
 * order. It exposes the root a second time through appbar, and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lannedor.transport.R;

public final class ToolbarWithTitlesBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView actionBarNumber;

  @NonNull
  public final TextView actionBarSubtitle;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * Refers to the same AppBarLayout object that getRoot returns, since bind assigns the cast root
   * to both fields.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarWithTitlesBinding(@NonNull AppBarLayout rootView,
      @NonNull TextView actionBarNumber, @NonNull TextView actionBarSubtitle,
      @NonNull TextView actionBarTitle, @NonNull AppBarLayout appbar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBarNumber = actionBarNumber;
    this.actionBarSubtitle = actionBarSubtitle;
    this.actionBarTitle = actionBarTitle;
    this.appbar = appbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithTitlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the app bar comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithTitlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent contributes layout params here, and attachment happens
    // only through the addView branch.
    View root = inflater.inflate(R.layout.toolbar_with_titles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithTitlesBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failing one can be reported after a break.
    int id;
    missingId: {
      // Lookups run in this order: action_bar_number, action_bar_subtitle, action_bar_title, then
      // toolbar. When several are missing, the message names the earliest of them.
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

      // The root itself is reused here rather than searched for, so no null check or id update is
      // needed. The cast fails with ClassCastException if the root is not an AppBarLayout.
      AppBarLayout appbar = (AppBarLayout) rootView;

      // Last check: a layout that has all three TextViews but no toolbar still fails, with
      // R.id.toolbar in the message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarWithTitlesBinding((AppBarLayout) rootView, actionBarNumber,
          actionBarSubtitle, actionBarTitle, appbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
