/*
 * Computes one static device flag once, when the class loads. It is true only when the
 * manufacturer matches one fixed string and the model is one of two fixed strings.
 */
package app.media3;

import app.crypto.CryptoSettings;
import app.util.PlatformUtil;

public abstract class DeviceQuirks implements CryptoSettings {
    public static final boolean isAmazonFireTv;

    static {
        boolean detected;
        detect: {
            if ("Amazon".equals(PlatformUtil.manufacturer)) {
                String model = PlatformUtil.model;
                if ("AFTM".equals(model) || "AFTB".equals(model)) {
                    detected = true;
                    // The labeled break jumps past the false assignment, so each path assigns
                    // detected exactly once before the final field is set.
                    break detect;
                }
            }

            detected = false;
        }

        isAmazonFireTv = detected;
    }

    public DeviceQuirks() {
    }
}
