/*
 * Loads a banner through an AdManagerAdView and releases it again. GamAdapterFactory builds it
 * with a fixed AdSize and a variant, and the variant picks the request factory and the code given
 * to MediationAdListener. d creates the view, stores it in adView and starts the load; b destroys
 * that view and clears the field, so calling b before any load, or twice, does nothing.
 */
package app.ads.gam;

import adrequest.AdRequestFactoryB;

import app.adview2.CompositeAdapter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.i_2;
import io.bidmachine.ads.networks.gam.l_2;
import io.bidmachine.ads.networks.gam.m_2;

import requestbuilder.AdRequestFactoryC;

public final class BannerAdapter extends m_2 {
    /**
     * Chosen by GamAdapterFactory from the AdsFormat and applied to the view on every load.
     */
    public final AdSize adSize;
    /**
     * Holds the view made by the latest d call; it is null before loading and after b.
     */
    public AdManagerAdView adView;
    /**
     * 0 uses AdRequestFactoryA with listener code 0, 1 uses AdRequestFactoryB with code 1, and any
     * other value uses AdRequestFactoryC with code 6.
     */
    public final int variant;

    public BannerAdapter(i_2 mraidView, AdsFormat adsFormat, l_2 closePath, AdSize adSize, int bannerVariant) {
        super(mraidView, adsFormat, closePath);
        this.variant = bannerVariant;
        this.adSize = adSize;
    }

    @Override
    public final void b() {
        // All three branches run the same teardown, and clearing the field after destroy makes a
        // repeated call find null and return at once.
        switch (this.variant) {
            case 0:
                AdManagerAdView adManagerAdView = this.adView;
                if (adManagerAdView != null) {
                    adManagerAdView.destroy();
                    this.adView = null;
                    return;
                }
                return;
            case 1:
                AdManagerAdView adManagerAdView1 = this.adView;
                if (adManagerAdView1 != null) {
                    adManagerAdView1.destroy();
                    this.adView = null;
                    return;
                }
                return;
            default:
                AdManagerAdView adManagerAdView2 = this.adView;
                if (adManagerAdView2 != null) {
                    adManagerAdView2.destroy();
                    this.adView = null;
                    return;
                }
                return;
        }
    }

    @Override
    public final void d(Context context, CompositeAdapter compositeAdapter){
        switch (this.variant){
            case 0:
            // A new view is created on every call, and its reference replaces whatever adView held
            // before.
            AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            this.adView = adManagerAdView;
            // -1 is MATCH_PARENT for both width and height, so the view fills its container.
            adManagerAdView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            // The unit id, listener and size are all set before loadAd, so the request targets the
            // right unit and its outcome reaches compositeAdapter through the listener.
            this.adView.setAdUnitId(this.d.a);
            this.adView.setAdListener(new MediationAdListener(this, compositeAdapter, 0));
            this.adView.setAdSize(this.adSize);
            this.adView.loadAd(AdRequestFactoryA.createRequest(this.b, this.d));
            return;
            case 1:
            AdManagerAdView adManagerAdView2 = new AdManagerAdView(context);
            this.adView = adManagerAdView2;
            adManagerAdView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.adView.setAdUnitId(this.d.a);
            this.adView.setAdListener(new MediationAdListener(this, compositeAdapter, 1));
            this.adView.setAdSize(this.adSize);
            this.adView.loadAd(AdRequestFactoryB.createRequest(this.b, this.d));
            return;
            default: 
            AdManagerAdView adManagerAdView3 = new AdManagerAdView(context);
            this.adView = adManagerAdView3;
            adManagerAdView3.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.adView.setAdUnitId(this.d.a);
            // The default branch passes listener code 6, not 2, even though the factory created
            // this adapter with variant 2.
            this.adView.setAdListener(new MediationAdListener(this, compositeAdapter, 6));
            this.adView.setAdSize(this.adSize);
            this.adView.loadAd(AdRequestFactoryC.createRequest(this.b, this.d));
        }
        
    }
}
