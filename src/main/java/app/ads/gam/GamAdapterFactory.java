/*
 * Chooses the GAM adapter for a requested AdsFormat and reports the linked Google Mobile Ads SDK
 * version. createAdapter maps banner formats to a BannerAdapter with a matching AdSize,
 * interstitial formats to InterstitialAdapter and rewarded formats to RewardedAdapter, and it
 * returns null for any other format. The three variant branches differ only in the number they
 * pass on (0, 1 or 2). Inside each adapter, that number later picks the request factory and the
 * callback codes.
 */
package app.ads.gam;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;

import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.i_2;
import io.bidmachine.ads.networks.gam.l_2;
import io.bidmachine.ads.networks.gam.m_2;

import version.SdkVersion;

public final class GamAdapterFactory {
    public final int adapterId;
    public final SdkVersion sdkVersion;
    /**
     * Values other than 0 and 1 take the default branch and become 2 in the created adapter; for
     * example, variant 5 yields adapters with variant 2.
     */
    public final int variant;

    public GamAdapterFactory(int adapterId, SdkVersion sdkVersion, int factoryVariant) {
        this.variant = factoryVariant;
        this.adapterId = adapterId;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns null for any AdsFormat value the cases do not name, so callers must handle a null
     * adapter; a null adsFormat throws NullPointerException when the enum switch runs.
     */
    public final m_2 createAdapter(i_2 mraidView, AdsFormat adsFormat, l_2 closePath) {
        AdSize adSize;
        switch (variant) {
            case 0:
                // Banner and Banner_320x50 share AdSize.BANNER (320x50), Banner_300x250 uses
                // MEDIUM_RECTANGLE (300x250) and Banner_728x90 uses LEADERBOARD (728x90). The
                // banner cases break out to build the BannerAdapter after the switch, while the
                // full-screen cases return at once.
                switch (adsFormat) {
                    case Banner:
                    case Banner_320x50:
                        adSize = AdSize.BANNER;
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new InterstitialAdapter(mraidView, adsFormat, closePath, 0);
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new RewardedAdapter(mraidView, adsFormat, closePath, 0);
                    case Banner_300x250:
                        adSize = AdSize.MEDIUM_RECTANGLE;
                        break;
                    case Banner_728x90:
                        adSize = AdSize.LEADERBOARD;
                        break;
                    default:
                        return null;
                }
                return new BannerAdapter(mraidView, adsFormat, closePath, adSize, 0);
            case 1:
                switch (adsFormat) {
                    case Banner:
                    case Banner_320x50:
                        adSize = AdSize.BANNER;
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new InterstitialAdapter(mraidView, adsFormat, closePath, 1);
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new RewardedAdapter(mraidView, adsFormat, closePath, 1);
                    case Banner_300x250:
                        adSize = AdSize.MEDIUM_RECTANGLE;
                        break;
                    case Banner_728x90:
                        adSize = AdSize.LEADERBOARD;
                        break;
                    default:
                        return null;
                }
                return new BannerAdapter(mraidView, adsFormat, closePath, adSize, 1);
            default:
                switch (adsFormat) {
                    case Banner:
                    case Banner_320x50:
                        adSize = AdSize.BANNER;
                        break;
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new InterstitialAdapter(mraidView, adsFormat, closePath, 2);
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new RewardedAdapter(mraidView, adsFormat, closePath, 2);
                    case Banner_300x250:
                        adSize = AdSize.MEDIUM_RECTANGLE;
                        break;
                    case Banner_728x90:
                        adSize = AdSize.LEADERBOARD;
                        break;
                    default:
                        return null;
                }
                return new BannerAdapter(mraidView, adsFormat, closePath, adSize, 2);
        }
    }

    /**
     * Builds a new SdkVersion from the major, minor and micro parts of MobileAds.getVersion on
     * each call; all three branches do the same thing.
     */
    public final SdkVersion getSdkVersion(){
        switch (this.variant) {
            case 0:
                VersionInfo versionInfo = MobileAds.getVersion();
                return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
            case 1:
                VersionInfo versionInfo1 = MobileAds.getVersion();
                return new SdkVersion(versionInfo1.getMajorVersion(), versionInfo1.getMinorVersion(), versionInfo1.getMicroVersion());
            default:
                VersionInfo versionInfo2 = MobileAds.getVersion();
                return new SdkVersion(versionInfo2.getMajorVersion(), versionInfo2.getMinorVersion(), versionInfo2.getMicroVersion());
        }
    }
}
