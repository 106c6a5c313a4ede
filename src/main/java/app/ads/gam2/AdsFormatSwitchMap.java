/*
 * Lookup table from an AdsFormat constant's ordinal to a fixed case number from 1 to 10, filled
 * once when the class initialises.
 */
package app.ads.gam2;

import io.bidmachine.AdsFormat;

public abstract class AdsFormatSwitchMap {

    /**
     * Sized to the enum present at runtime, so every constant has a slot; Banner_728x90 gets 3,
     * and a constant not listed below keeps 0.
     */
    public static final int[] $SwitchMap$io$bidmachine$AdsFormat = new int[AdsFormat.values().length];

    static {
        // Each assignment has its own guard, so a constant absent at runtime throws
        // NoSuchFieldError only for its own entry, leaving that slot 0 and the rest filled.
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner_320x50.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner_728x90.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Banner_300x250.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Interstitial.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.InterstitialStatic.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.InterstitialVideo.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.Rewarded.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.RewardedStatic.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$AdsFormat[AdsFormat.RewardedVideo.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
