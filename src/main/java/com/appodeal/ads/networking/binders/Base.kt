/*
 * Gathers app, SDK, device, storage, memory and privacy details into one request parameter block.
 * Some values it reports are not stored in fields: the OS release and manufacturer are read from
 * android.os.Build each time hashCode or toString runs, and the OS name is a fixed string. As a
 * result, both methods depend on the device they run on. Equality stays the generated
 * field-by-field comparison, which leaves those device values out.
 */
package com.appodeal.ads.networking.binders

import android.os.Build
import org.json.JSONObject

data class Base(
    val appKey: String,
    val sdk: String,
    val platform: String,
    val androidLevel: Int,

    val packageName: String,
    val packageVersion: String?,
    val versionCode: Int?,
    val installTime: Long?,
    val installer: String?,

    val appodealFramework: String?,
    val appodealFrameworkVersion: String?,
    val appodealPluginVersion: String?,

    val screenPxRatio: Double,
    val deviceType: String,
    val httpAllowed: Boolean,
    val deviceModelManufacturer: String,
    val rooted: Boolean,
    val webviewVersion: String?,
    val screenWidth: Int,
    val screenHeight: Int,
    val crr: String?,

    val battery: Double,
    val storageSize: Long,
    val storageFree: Long,
    val storageUsed: Long,
    val ramSize: Long,
    val ramFree: Long,
    val ramUsed: Long,
    val cpuUsage: Double,

    val coppa: Boolean,
    val testMode: Boolean?,
    val extensions: JSONObject?
) : RequestParams {

    // os, osVersion, osv, android and manufacturer are taken from the device and included here
    override fun hashCode(): Int {
        // Read once into a local so every place it is hashed uses one value; Build.VERSION.RELEASE
        // does not change within a process, so equal instances still hash equal.
        val release = Build.VERSION.RELEASE
        var result = appKey.hashCode()
        result = 31 * result + sdk.hashCode()
        // The fixed OS name folds in as a constant, matching os=Android in toString; it shifts
        // every hash by the same amount and never tells two instances apart.
        result = 31 * result + "Android".hashCode()
        // Release is mixed in at the positions of osVersion and osv, then again after platform for
        // android, in the order toString prints them.
        result = 31 * result + release.hashCode()
        result = 31 * result + release.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + release.hashCode()
        // Int fields such as androidLevel, screenWidth and screenHeight are added directly, since
        // an Int's hashCode is its own value.
        result = 31 * result + androidLevel
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (packageVersion?.hashCode() ?: 0)
        result = 31 * result + (versionCode?.hashCode() ?: 0)
        result = 31 * result + (installTime?.hashCode() ?: 0)
        result = 31 * result + (installer?.hashCode() ?: 0)
        result = 31 * result + (appodealFramework?.hashCode() ?: 0)
        result = 31 * result + (appodealFrameworkVersion?.hashCode() ?: 0)
        result = 31 * result + (appodealPluginVersion?.hashCode() ?: 0)
        result = 31 * result + screenPxRatio.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + httpAllowed.hashCode()
        // The manufacturer from Build goes in just ahead of deviceModelManufacturer, the same
        // position it has in toString.
        result = 31 * result + Build.MANUFACTURER.hashCode()
        result = 31 * result + deviceModelManufacturer.hashCode()
        result = 31 * result + rooted.hashCode()
        result = 31 * result + (webviewVersion?.hashCode() ?: 0)
        result = 31 * result + screenWidth
        result = 31 * result + screenHeight
        result = 31 * result + (crr?.hashCode() ?: 0)
        result = 31 * result + battery.hashCode()
        result = 31 * result + storageSize.hashCode()
        result = 31 * result + storageFree.hashCode()
        result = 31 * result + storageUsed.hashCode()
        result = 31 * result + ramSize.hashCode()
        result = 31 * result + ramFree.hashCode()
        result = 31 * result + ramUsed.hashCode()
        result = 31 * result + cpuUsage.hashCode()
        result = 31 * result + coppa.hashCode()
        result = 31 * result + (testMode?.hashCode() ?: 0)
        result = 31 * result + (extensions?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds the text from the stored fields plus the device's release and manufacturer, reading
     * release once so osVersion, osv and android print the same string.
     */
    override fun toString(): String {
        val release = Build.VERSION.RELEASE
        return "Base(appKey=$appKey, sdk=$sdk, os=Android, osVersion=$release, osv=$release, " +
            "platform=$platform, android=$release, androidLevel=$androidLevel, packageName=$packageName, " +
            "packageVersion=$packageVersion, versionCode=$versionCode, installTime=$installTime, " +
            "installer=$installer, appodealFramework=$appodealFramework, " +
            "appodealFrameworkVersion=$appodealFrameworkVersion, appodealPluginVersion=$appodealPluginVersion, " +
            "screenPxRatio=$screenPxRatio, deviceType=$deviceType, httpAllowed=$httpAllowed, " +
            "manufacturer=${Build.MANUFACTURER}, deviceModelManufacturer=$deviceModelManufacturer, " +
            "rooted=$rooted, webviewVersion=$webviewVersion, screenWidth=$screenWidth, " +
            "screenHeight=$screenHeight, crr=$crr, battery=$battery, storageSize=$storageSize, " +
            "storageFree=$storageFree, storageUsed=$storageUsed, ramSize=$ramSize, ramFree=$ramFree, " +
            "ramUsed=$ramUsed, cpuUsage=$cpuUsage, coppa=$coppa, testMode=$testMode, extensions=$extensions)"
    }
}
