/*
 * Wraps the banner_large layout, whose root is itself an AdView, so getRoot and banner return the
 * same object. inflate builds the view tree and hands it to bind, which only checks for null and
 * casts it.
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

public final class BannerLargeBinding implements ViewBinding {
  @NonNull
  private final AdView rootView;

  @NonNull
  public final AdView banner;

  private BannerLargeBinding(@NonNull AdView rootView, @NonNull AdView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public AdView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params. If attachToParent is true
    // and parent is null, addView below throws.
    View root = inflater.inflate(R.layout.banner_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLargeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    AdView banner = (AdView) rootView;

    return new BannerLargeBinding((AdView) rootView, banner);
  }
}
