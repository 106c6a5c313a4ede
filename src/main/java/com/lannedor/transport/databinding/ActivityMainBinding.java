/*
 * Binds activity_main, whose DrawerLayout root holds an app bar, a tab strip with a divider, a
 * drawer list, a fragment container, a coordinator layout and an included banner. bind resolves
 * the children one by one in a fixed order, and the first missing id stops it with a
 * NullPointerException naming that id. The banner child is wrapped in its own BannerBinding, while
 * drawerLayout is not looked up because it is the root itself.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Holds the binding of the included banner layout rather than a bare view, so callers reach the
   * banner's own views through it.
   */
  @NonNull
  public final BannerBinding banner;

  @NonNull
  public final View dividerTab;

  @NonNull
  public final ListView drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TabLayout tabs;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull BannerBinding banner, @NonNull View dividerTab, @NonNull ListView drawer,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull CoordinatorLayout main, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.banner = banner;
    this.dividerTab = dividerTab;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.main = main;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the shared error path below, with id still set to the view that
    // was not found. For example, a layout lacking the tabs view gets past every earlier lookup
    // and then reports the tabs id.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.banner;
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      // The banner view is wrapped by BannerBinding.bind before the remaining lookups, so anything
      // that call raises surfaces ahead of a missing divider, drawer, container, main or tabs
      // view.
      BannerBinding bannerBinding = BannerBinding.bind(banner);

      id = R.id.divider_tab;
      View dividerTab = ViewBindings.findChildViewById(rootView, id);
      if (dividerTab == null) {
        break missingId;
      }

      id = R.id.drawer;
      ListView drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      // No lookup is needed: the drawer layout is the root view, so this field and getRoot return
      // the same object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main;
      CoordinatorLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Casting rootView assumes the root is a DrawerLayout; the earlier drawerLayout cast would
      // already have thrown ClassCastException for any other type.
      return new ActivityMainBinding((DrawerLayout) rootView, appbar, bannerBinding, dividerTab,
          drawer, drawerLayout, fragmentContainer, main, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
