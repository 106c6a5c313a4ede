/*
 * Builds a signed request token from the app key, a serial number and a request counter, together
 * with a pipe-joined snapshot of device, SDK, time zone and consent values. It reads the shared
 * singletons SettingsHolder, MetadataHolder and ManagerHolder, so these must be populated before a
 * call. It returns null if the serial number or app key is empty.
 */
package com.vallania.sdk.base.common.bid;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.vallania.sdk.base.common.VallaNiaAds;
import com.vallania.sdk.base.common.metadata.MetadataHolder;
import com.vallania.sdk.base.common.metadata.DeviceMetadata;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.util.HashUtil;
import com.vallania.sdk.base.manager.ManagerHolder;

import codec.UrlUtils;

import java.util.TimeZone;

public abstract class RequestSigner {
    public static String buildRequestToken(String serialNumber, long requestNumber) {
        if (TextUtils.isEmpty(serialNumber)) {
            return null;
        }
        String realAppKey = SettingsHolder.Holder.INSTANCE.appKey;
        if (TextUtils.isEmpty(realAppKey)) {
            return null;
        }
        // The hash input joins key, serial and counter with underscores: key "k", serial "s" and
        // counter 5 give "k_s_5".
        String pToken = HashUtil.hash(String.format("%1$s_%2$s_%3$s", realAppKey, serialNumber, Long.valueOf(requestNumber)));
        String token = "";
        DeviceMetadata deviceMetadata = MetadataHolder.INSTANCE;
        Integer screenWidth = Integer.valueOf(deviceMetadata.getScreenWidth());
        Integer screenHeight = Integer.valueOf(deviceMetadata.getScreenHeight());
        String deviceId = deviceMetadata.getDeviceId();
        String appInfoAll = deviceMetadata.deviceInfo.appInfo;
        // A missing app info value becomes "" so the literal "null" is never formatted into its
        // slot.
        if (TextUtils.isEmpty(appInfoAll)) {
            appInfoAll = "";
        }
        String rawToken = deviceMetadata.deviceInfo.token;
        if (!TextUtils.isEmpty(rawToken)) {
            token = rawToken;
        }
        // 未允许时清空设备标识
        if (!ManagerHolder.INSTANCE.isAllowed()) {
            deviceId = "";
            appInfoAll = "";
            token = "";
        }
        boolean flag = deviceMetadata.deviceInfo.deviceFlag;
        // The device flag is written as the character "1" or "0".
        String tmp = flag ? "1" : "0";
        // 时区偏移，单位分钟
        Integer timeZoneOffset = Integer.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        // The order of this array fixes each value's position in the pipe-joined string, so
        // inserting or reordering entries shifts every later field.
        Object[] args = {"Android", Integer.valueOf(Build.VERSION.SDK_INT), Build.MANUFACTURER, Build.BRAND, Build.MODEL, deviceMetadata.deviceInfo.deviceType, screenWidth, screenHeight, deviceId, appInfoAll, token, "", tmp, deviceMetadata.sdkInfo.name, deviceMetadata.sdkInfo.packageName, deviceMetadata.sdkInfo.versionName, deviceMetadata.sdkInfo.versionCode, "2.0.5.1", timeZoneOffset, TimeZone.getDefault().getID(), deviceMetadata.deviceInfo.language, Integer.valueOf(ManagerHolder.INSTANCE.isAllowed() ? 1 : 0), Integer.valueOf(VallaNiaAds.isDoNotTrackStatus() ? 1 : 0), Integer.valueOf(ManagerHolder.INSTANCE.isLimited() ? 1 : 0), DeviceMetadata.getSystemInfo()};
        String tmp2 = String.format("%1$s|%2$s|%3$s|%4$s|%5$s|%6$s|%7$s|%8$s|%9$s|%10$s|%11$s|%12$s|%13$s|%14$s|%15$s|%16$s|%17$s|%18$s|%19$s|%20$s|%21$s", args);
        Object[] args2 = {tmp2, pToken};
        // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks; getBytes uses the
        // platform default charset.
        return UrlUtils.encode(realAppKey, Base64.encodeToString(String.format("%1$s|%2$s", args2).getBytes(), 2));
    }
}
