/*
 * Maps each MeasureMode ordinal to a case number for switches: 1 for Direct, 2 for Wrap. A
 * constant missing at run time raises NoSuchFieldError, which is caught, so its slot stays 0.
 */
package io.bidmachine;

public abstract class MeasureModeSwitchMap {

    public static final int[] $SwitchMap$io$bidmachine$ViewAdObject$MeasureMode = new int[ViewAdObject.MeasureMode.values().length];

    static {
        try {
            $SwitchMap$io$bidmachine$ViewAdObject$MeasureMode[ViewAdObject.MeasureMode.Direct.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$io$bidmachine$ViewAdObject$MeasureMode[ViewAdObject.MeasureMode.Wrap.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
