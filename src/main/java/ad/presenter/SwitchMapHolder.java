/*
 * Builds a table from PhaseType ordinals to small switch labels once, when the class is first
 * loaded.
 */
package ad.presenter;

import events.PhaseType;

public abstract class SwitchMapHolder {
    // Maps phase type ordinals to switch labels
    public static final int[] PHASE_TYPES = new int[PhaseType.values().length];

    static {
        try {
            // Ordinals 0, 1 and 2 get labels 1, 2 and 3. Any later ordinal keeps 0, the default
            // int value, which matches none of the labels.
            PHASE_TYPES[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PHASE_TYPES[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PHASE_TYPES[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
