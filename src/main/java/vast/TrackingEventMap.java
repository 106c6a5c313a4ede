/*
 * Holds one slot per Mode constant. The first three ordinals get labels 1, 2 and 3, and any later
 * slots stay 0.
 */
package vast;

import modes.Mode;

// Maps enum positions to switch case labels.
public abstract class TrackingEventMap {
    public static final int[] switchMap = new int[Mode.values().length];

    static {
        try {
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
