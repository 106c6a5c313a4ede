/*
 * Built once when the class loads, this holds a lookup table with one slot per ForcedOrientation
 * constant.
 */
package app.mraid2;

// Maps ForcedOrientation ordinals to switch case indices.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$mraid$ForcedOrientation = new int[ForcedOrientation.values().length];

    static {
        // Ordinals 0, 1 and 2 map to cases 1, 2 and 3. Any further slot keeps the default 0.
        try {
            $SwitchMap$mraid$ForcedOrientation[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$mraid$ForcedOrientation[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$mraid$ForcedOrientation[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
