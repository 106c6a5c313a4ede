/*
 * Wraps the banner_own layout, a lone ImageView that serves as both root and bannerView. inflate
 * inflates the layout and then routes through bind, which checks for null and casts.
 */
package com.lannedor.transport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannedor.transport.R;

public final class BannerOwnBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView bannerView;

  private BannerOwnBinding(@NonNull ImageView rootView, @NonNull ImageView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerOwnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerOwnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the new view itself. The addView below
    // then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.banner_own, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerOwnBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView bannerView = (ImageView) rootView;

    return new BannerOwnBinding((ImageView) rootView, bannerView);
  }
}
