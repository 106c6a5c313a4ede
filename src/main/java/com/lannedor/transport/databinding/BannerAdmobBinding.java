/*
 * Binds the banner_admob layout, whose root is an AdView that also serves as the bannerAdview
 * field. Both inflate overloads end in bind, which checks the root for null and casts it, so
 * callers get the ad view without any id lookup.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.lannedor.transport.R;

public final class BannerAdmobBinding implements ViewBinding {
  @NonNull
  private final AdView rootView;

  /**
   * The same AdView as the root, exposed under the bannerAdview name.
   */
  @NonNull
  public final AdView bannerAdview;

  private BannerAdmobBinding(@NonNull AdView rootView, @NonNull AdView bannerAdview) {
    this.rootView = rootView;
    this.bannerAdview = bannerAdview;
  }

  @Override
  @NonNull
  public AdView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.banner_admob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdmobBinding bind(@NonNull View rootView) {
    // No lookup touches rootView here, so this check alone keeps a null root from becoming a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be an AdView; any other view type raises ClassCastException
    // here.
    AdView bannerAdview = (AdView) rootView;

    return new BannerAdmobBinding((AdView) rootView, bannerAdview);
  }
}
