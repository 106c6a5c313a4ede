/*
 * Binds the fragment_favorites layout: an app bar, a banner view, a coordinator, a ViewPager2 and
 * tabs. Every public inflate and bind overload funnels into the two-argument bind, which looks up
 * each view with findViewById and passes them to the constructor. Unlike the other bindings here,
 * bind does no root cast, so the root may be any View type.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.appodeal.ads.BannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;

/**
 * Binding class for R.layout.fragment_favorites, ViewBinding-style (there is no data-binding
 * compiler here): bind finds these view fields in the inflated layout.
 */
public class FragmentFavoritesBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. When inflate was called with attachToRoot true, that is the
   * parent rather than the inflated layout.
   */
  @NonNull
  private final View root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BannerView appodealBannerView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  /**
   * _bindingComponent and _localFieldCount are kept from the data-binding form and not used.
   */
  protected FragmentFavoritesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, BannerView appodealBannerView, CoordinatorLayout coordinator,
      ViewPager2 pager, TabLayout tabs) {
    this.root = _root;
    this.appbar = appbar;
    this.appodealBannerView = appodealBannerView;
    this.coordinator = coordinator;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that take a component explicitly are deprecated; the component is unused.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutInflater.inflate returns root itself when attachToRoot is true and root is non-null.
    // bind then searches from the parent, and findViewById still reaches the new children beneath
    // it.
    return bind(inflater.inflate(R.layout.fragment_favorites, root, attachToRoot), component);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no container layout params.
    return inflate(inflater, (Object) null);
  }

  @NonNull
  @Deprecated
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return bind(inflater.inflate(R.layout.fragment_favorites, null, false), component);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentFavoritesBinding bind(@NonNull View view, @Nullable Object component) {
    // findViewById infers each result type from the matching constructor parameter, so the
    // argument order must match the parameters; a view of another type at that id throws
    // ClassCastException.
    return new FragmentFavoritesBinding(component, view, 0, view.findViewById(R.id.appbar),
        view.findViewById(R.id.appodealBannerView), view.findViewById(R.id.coordinator),
        view.findViewById(R.id.pager), view.findViewById(R.id.tabs));
  }
}
