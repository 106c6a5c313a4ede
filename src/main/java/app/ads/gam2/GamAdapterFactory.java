/*
 * Exposes Google Ad Manager to the adapter framework. It reports whether the SDK can be used,
 * reports the SDK version and initialises MobileAds. createAdapter then picks a banner,
 * interstitial or rewarded adapter from the requested AdsFormat, and for banners it also picks a
 * fixed ad size. isAvailable checks both the manifest and the SDK classes.
 */
package app.ads.gam2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import app.ads.adapter.AdapterBase;
import app.ads.listener.AdapterListener;
import app.ads.version.AdapterVersion;
import app.parse.ParseError;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam_dynamic.o_2;
import io.bidmachine.ads.networks.gam_dynamic.v_2;
import io.bidmachine.protobuf.Waterfall;

public final class GamAdapterFactory extends AdapterBase {

    public GamAdapterFactory(int priority, AdapterVersion version) {
        super(priority, version);
    }

    @Override
    public final boolean isAvailable(Context context) {
        // Needs a non-empty APPLICATION_ID in the manifest meta-data; a missing bundle, a missing
        // key or a failed package lookup all leave this false.
        boolean hasAppId = false;
        try {
            BaseBundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
            if (metaData != null) {
                hasAppId = !TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"));
            }
        } catch (Exception e) {
        }
        if (!hasAppId) {
            return false;
        }
        // Reached only with an app id present; an exception here reports the SDK as unavailable.
        try {
            // Touches the GAM view class to make sure the SDK is present.
            int unused = AdManagerAdView.b;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final AdapterVersion getVersion() {
        // Returns the linked SDK version as major.minor.micro, not the version given to the
        // constructor.
        VersionInfo versionInfo = MobileAds.getVersion();
        return new AdapterVersion(
                versionInfo.getMajorVersion(),
                versionInfo.getMinorVersion(),
                versionInfo.getMicroVersion()
        );
    }

    @Override
    public final void initialize(Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public final o_2 createAdapter(
            ParseError parseError,
            v_2 contextSupplier,
            AdsFormat adsFormat,
            Waterfall.Configuration.AdUnit adUnitConfig,
            AdapterListener adapterListener) {

        // Banner and Banner_320x50 both get AdSize.BANNER, Banner_300x250 gets MEDIUM_RECTANGLE
        // and Banner_728x90 gets LEADERBOARD; the three interstitial formats share one adapter
        // class, and so do the three rewarded formats.
        switch (adsFormat) {
            case Banner:
            case Banner_320x50:
                return new GamBannerAdapter(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener, AdSize.BANNER);
            case Banner_300x250:
                return new GamBannerAdapter(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener, AdSize.MEDIUM_RECTANGLE);
            case Banner_728x90:
                return new GamBannerAdapter(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener, AdSize.LEADERBOARD);
            case Interstitial:
            case InterstitialVideo:
            case InterstitialStatic:
                return new GamInterstitialAdapter(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener);
            case Rewarded:
            case RewardedVideo:
            case RewardedStatic:
                return new GamRewardedAdapter(parseError, contextSupplier, adsFormat, adUnitConfig, adapterListener);
            // Any other format gets null, so callers must handle a format with no GAM adapter.
            default:
                return null;
        }
    }
}
