/*
 * Binds activity_route_allstop_schedule, whose RelativeLayout root holds an included toolbar and a
 * RecyclerView. bind looks up the toolbar, wraps it in a ToolbarWithTitlesBinding, then finds the
 * RecyclerView, and throws a NullPointerException naming the first id it cannot find. The
 * container field is the root itself rather than a separate child.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.transport.R;

public final class ActivityRouteAllstopScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarWithTitlesBinding appbarPanel;

  /**
   * The same RelativeLayout as the root, exposed under the container name.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRouteAllstopScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarWithTitlesBinding appbarPanel, @NonNull RelativeLayout container,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbarPanel = appbarPanel;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRouteAllstopScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRouteAllstopScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; a true attachToParent needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_route_allstop_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRouteAllstopScheduleBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the shared error path, where id still names the missing view,
    // appbar_panel or recycler_view.
    missingId: {
      id = R.id.appbar_panel;
      View appbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (appbarPanel == null) {
        break missingId;
      }
      // The included toolbar is bound through its own binding class, so its views are reached
      // through appbarPanel instead of being looked up here.
      ToolbarWithTitlesBinding appbarPanelBinding = ToolbarWithTitlesBinding.bind(appbarPanel);

      // The container is the root view itself, so it needs no lookup and cannot be missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type raises
      // ClassCastException.
      return new ActivityRouteAllstopScheduleBinding((RelativeLayout) rootView, appbarPanelBinding,
          container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
