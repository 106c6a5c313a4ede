/*
 * Reads and writes a hardware info string in preferences under a key made from a caller token plus
 * the device signature. Both methods build the key the same way, so a read finds what a save wrote
 * only for the same token on the same model.
 */
package io.bidmachine;

import android.content.Context;
import android.os.Build;

import app.callback.DisplayUtils;
import strings.UrlUtils;

// Stored values are keyed per device manufacturer and model.
public final class HardwareInfoStore {

    public static final String deviceSignature = Build.MANUFACTURER + Build.MODEL;

    public static String getHardwareInfo(Context context, String token) {
        // For token "t", manufacturer "M" and model "N", the key is "hw_info_tMN".
        token = UrlUtils.newBuilder(token).append(deviceSignature).toString();
        return DisplayUtils.readString(com.moloco.sdk.internal.publisher.f0_2.o0(context), "hw_info_" + token);
    }

    public static void saveHardwareInfo(Context context, String token, String info) {
        token = UrlUtils.newBuilder(token).append(deviceSignature).toString();
        DisplayUtils.writeString(com.moloco.sdk.internal.publisher.f0_2.o0(context), "hw_info_" + token, info);
    }
}
