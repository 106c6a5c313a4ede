/*
 * Builds a lookup table that turns each AdsFormat constant's ordinal into a fixed case number from
 * 1 to 10, so code can switch on small ints rather than on the enum itself. The static initializer
 * fills the table once, when the class loads, and any format it does not name keeps the default
 * value 0.
 */
package app.ads.gam;

import io.bidmachine.AdsFormat;

public abstract class AdFormatSwitchMap {
    // Case index for each AdsFormat ordinal, used when switching on the format.
    public static final int[] ADS_FORMAT_SWITCH_MAP = new int[AdsFormat.values().length];

    static {
        // Each assignment has its own try so that a constant missing from the runtime AdsFormat
        // class throws NoSuchFieldError for that entry alone, while the entries after it are still
        // filled.
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.Banner.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.Banner_320x50.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.Banner_728x90.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.Banner_300x250.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.Interstitial.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.InterstitialStatic.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.InterstitialVideo.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.Rewarded.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.RewardedStatic.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ADS_FORMAT_SWITCH_MAP[AdsFormat.RewardedVideo.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
