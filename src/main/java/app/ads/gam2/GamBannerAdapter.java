/*
 * Banner adapter that owns one AdManagerAdView at a time: d creates and loads it, i returns it and
 * b tears it down. Load results go to MediationAdListener, and paid events go to
 * BannerPaidEventListener; both are bound to this adapter.
 */
package app.ads.gam2;

import android.content.Context;
import android.view.ViewGroup;

import app.parse.ParseError;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads.listener.AdapterListener;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.c0_2;
import io.bidmachine.ads.networks.gam_dynamic.r_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

import app.ads.gam.MediationAdListener;

public final class GamBannerAdapter extends r_2 {

    public final AdSize adSize;
    /**
     * Null before d runs and after b; i returns it unchecked, so callers may get null.
     */
    public AdManagerAdView adView;

    public GamBannerAdapter(
            ParseError parseError,
            v_2 contextSupplier,
            AdsFormat adsFormat,
            Waterfall.Configuration.AdUnit adUnitConfig,
            AdapterListener adapterListener,
            AdSize adSize) {
        super(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener);
        this.adSize = adSize;
    }

    @Override
    public final AdManagerAdView i() {
        return adView;
    }

    @Override
    public final void b() {
        // Detaches the paid listener before destroy and clears the field, so a second call does
        // nothing.
        if (adView != null) {
            adView.setOnPaidEventListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final void d(Context context, c0_2 callback) {
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setAdUnitId(d.getAdUnitId());
        adView.setAdListener(new MediationAdListener(this, callback, 5));
        adView.setOnPaidEventListener(new BannerPaidEventListener(this));
        // The size must be set before loadAd, because the view cannot load without one.
        adView.setAdSize(adSize);
        adView.loadAd(AdRequestUtils.buildAdRequest(d));
    }
}
