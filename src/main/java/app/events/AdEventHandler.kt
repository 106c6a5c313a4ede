/*
 * Routes callbacks from several ad and crash-reporting libraries through one class that keeps four
 * untyped slots and casts them to whatever each callback needs. Which constructor built the object
 * decides what the slots hold, so only the callbacks that expect those types can run without a
 * cast failure. The longer callbacks do real work: picking which video tracks fit the viewport,
 * filling Sentry events with device and SDK data, sending cached Sentry files, and turning a
 * loaded AdMob native ad into a banner. The rest pass the slots and their own arguments straight
 * to a library method.
 */
package app.events

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import checks.Conditions
import com.applovin.impl.j2
import com.applovin.impl.k0_2
import com.applovin.impl.r2_2
import com.applovin.impl.s2_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.applovin.sdk.AppLovinAdLoadListener
import com.appodeal.ads.adapters.admob.R
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.ext.toMap
import com.appodeal.ads.modules.common.internal.data.ApplicationData
import com.appodeal.ads.modules.common.internal.data.DeviceData
import com.appodeal.ads.modules.common.internal.data.UserPersonalData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.utils.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import com.my.target.e1_2
import com.my.target.lb_2
import com.yandex.div.core.view2.spannable.ImageSpan
import io.FormatGroup
import io.sentry.ILogger
import io.sentry.e6_2
import io.sentry.g7_2
import io.sentry.i5_2
import io.sentry.m0_2
import io.sentry.protocol.DebugImage
import io.sentry.protocol.h0_2
import io.sentry.r5_2
import java.io.File
import java.text.NumberFormat
import math.Arithmetic
import org.json.JSONObject
import trackselection.SelectionParameters
import trackselection.TrackInfoFactory
import trackselection.VideoTrackCandidate

/**
 * One object implements many listener interfaces; every callback reads the same four slots, so
 * each instance is only useful for the callback that matches what it was built with.
 */
class AdEventHandler(applicationData: Any?, userData: Any?, context: Any?, deviceData: Any?) : lb_2.a_2, s2_2.a_2, com.applovin.impl.d_2.b_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    com.applovin.impl.sdk.d_2.a_2, com.applovin.impl.sdk.c_2.c_3,
    NativeAd.OnNativeAdLoadedListener, e6_2, TrackInfoFactory, ImageSpan.OnAccessibilityClickAction {

    /**
     * The slots are untyped and set only at construction; each method casts them on every call, so
     * a slot holding the wrong type throws ClassCastException there and not here.
     */
    val context: Any? = context
    val applicationData: Any? = applicationData
    val userData: Any? = userData
    val deviceData: Any? = deviceData

    /**
     * Passes its arguments straight through; the primary constructor's order is application data,
     * user data, context, device data.
     */
    constructor(
        context: Context?,
        applicationData: ApplicationData?,
        userData: UserPersonalData?,
        deviceData: DeviceData?
    ) : this(applicationData, userData, context, deviceData)

    /**
     * Stores the banner in applicationData, the params in userData, the context in context and the
     * callback in deviceData, which is the layout onNativeAdLoaded casts back from.
     */
    constructor(
        banner: com.appodeal.ads.adapters.admobnative.banner.b_2?,
        context: Context?,
        params: UnifiedBannerParams?,
        callback: UnifiedBannerCallback?
    ) : this(banner, params, context, callback)

    /**
     * Only this constructor types deviceData as String. selectVideoTracks reads that slot as the
     * selected audio language, d() reads it as the cache directory path, and a(reason) passes it
     * on as a String.
     */
    constructor(
        applicationData: Any?,
        deviceData: String?,
        userData: Any?,
        context: Any?
    ) : this(applicationData, userData, context, deviceData)

    /**
     * Hands the four slots and the activity to l_2.b unchanged, cast to the types it takes.
     */
    override fun a(channelActivity: Activity) =
        com.applovin.impl.l_2.b(
            applicationData as r2_2?,
            userData as com.applovin.impl.n_2?,
            context as com.applovin.impl.o_2?,
            deviceData as com.applovin.impl.sdk.k_2?,
            channelActivity as MaxDebuggerAdUnitDetailActivity?
        )

    /**
     * Builds one candidate per format in the group, in group order. i indexes the renderer support
     * array and is passed to every candidate. A candidate is marked within constraints when it is
     * no larger than the smallest track that still fills the viewport.
     */
    override fun selectVideoTracks(
        i: Int,
        trackGroup: FormatGroup,
        formatSupport: IntArray
    ): ImmutableList<VideoTrackCandidate> {

        val parameters = applicationData as SelectionParameters
        val selectedAudioLanguage = deviceData as String?
        val rendererSupports = userData as IntArray
        val maxVideoSize = context as Point?

        val rendererSupport = rendererSupports[i]

        // A non-null maximum video size in the context slot replaces the viewport from the
        // parameters.
        val viewportWidth: Int = maxVideoSize?.x ?: parameters.viewportWidth
        val viewportHeight: Int = maxVideoSize?.y ?: parameters.viewportHeight

        // Smallest pixel area among the tracks that still fill the viewport (2% tolerance)
        var minimumFittingArea = Integer.MAX_VALUE

        // Int.MAX_VALUE on either axis means no viewport limit. minimumFittingArea then stays at
        // MAX_VALUE, and the second loop marks every track as within constraints.
        if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            for (i in 0 until trackGroup.length) {
                val format = trackGroup.formats[i]
                if (format.u > 0 && format.v > 0) {
                    val maxVideoRect: Point
                    // When the orientation may change and the video is landscape while the
                    // viewport is portrait (or the reverse), the box is measured with width and
                    // height swapped.
                    val videoRectIsRotated = parameters.viewportOrientationMayChange &&
                            ((format.u > format.v) != (viewportWidth > viewportHeight))

                    val maxWidth: Int
                    val maxHeight: Int
                    if (videoRectIsRotated) {
                        maxWidth = viewportHeight
                        maxHeight = viewportWidth
                    } else {
                        maxWidth = viewportWidth
                        maxHeight = viewportHeight
                    }

                    // Scales the box to the video's aspect ratio, rounding the other side up. For
                    // 1920x1080 in a 1280x720 viewport, 1920*720 equals 1080*1280, so the box
                    // becomes 1280 by ceilDivide(1080*1280, 1920) = 720.
                    if (format.u * maxHeight >= format.v * maxWidth) {
                        maxVideoRect = Point(maxWidth, Arithmetic.ceilDivide(format.v * maxWidth, format.u))
                    } else {
                        maxVideoRect = Point(Arithmetic.ceilDivide(format.u * maxHeight, format.v), maxHeight)
                    }

                    val currentVideoAreaSize: Int = format.u * format.v
                    // The 0.98 factor lets a track a little smaller than the box still count as
                    // filling it. With the 1280x720 box, a track needs at least 1254x705, so
                    // 1280x720 qualifies with area 921600 and becomes the minimum, while 854x480
                    // does not qualify.
                    if (format.u >= (maxVideoRect.x * 0.98f).toInt()
                        && format.v >= (maxVideoRect.y * 0.98f).toInt()
                        && currentVideoAreaSize < minimumFittingArea
                    ) {
                        minimumFittingArea = currentVideoAreaSize
                    }
                }
            }
        }

        val result: ImmutableList.Builder<VideoTrackCandidate> = ImmutableList.builder()
        for (j in 0 until trackGroup.length) {
            val format = trackGroup.formats[j]
            // A track with an unknown dimension (-1) gets area -1, and is within constraints only
            // when no track fit the viewport.
            val currentVideoAreaSize: Int =
                if (format.u != -1 && format.v != -1)
                    format.u * format.v
                else -1
            // Continuing the example, 1920x1080 (area 2073600) exceeds the 921600 minimum and is
            // flagged false, while 1280x720 and 854x480 are flagged true.
            val isWithinConstraints: Boolean = minimumFittingArea == Integer.MAX_VALUE ||
                    currentVideoAreaSize != -1 && currentVideoAreaSize <= minimumFittingArea
            // This i is the method parameter again, because the first loop's i is out of scope
            // here.
            result.add(
                VideoTrackCandidate(
                    i,
                    trackGroup,
                    j,
                    parameters,
                    formatSupport[j],
                    selectedAudioLanguage,
                    rendererSupport,
                    isWithinConstraints
                )
            )
        }

        return result.build()
    }

    /**
     * Sentry event processor: fills in exception mechanisms, the user, tags, an "appodeal" context
     * entry and a proguard debug image, then returns the same event object, so no event is dropped
     * here.
     */
    override fun c(event: i5_2, hint: m0_2): i5_2 {
        val appContext = context as Context
        val appData = applicationData as ApplicationData
        val personalData = userData as UserPersonalData
        val device = deviceData as DeviceData

        // Exceptions without a mechanism are reported as caught by the SDK
        val exceptions = event.u?.values
        if (exceptions != null) {
            for (exception in exceptions) {
                // Only exceptions that have no mechanism are changed. The was_caught tag below
                // looks for this same "CaughtExceptionHandler" type.
                if (exception.g == null) {
                    val mechanism = io.sentry.protocol.m_2()
                    mechanism.b = "CaughtExceptionHandler"
                    mechanism.c = "This exception was caught by the Appodeal SDK"
                    mechanism.e = true
                    exception.g = mechanism
                }
            }
        }

        // A new user carrying only the package name replaces whatever user the event already had.
        val user = h0_2()
        user.d = appData.getPackageName(appContext)
        event.j = user

        // Device data already in the event wins for RAM and storage, and DeviceData values are
        // used only where it is null.
        val deviceInfo = event.c.e()
        val numberFormat: NumberFormat = com.appodeal.ads.services.sentry_analytics.d_2.a
        // Replaces the event's tags with this map. Byte counts are divided by 1024^3 before
        // formatting, so 4294967296 bytes becomes 4.
        event.c(
            mapOf(
                "os" to "Android",
                "os.version" to device.osBuildVersion,
                "release" to appData.sdkVersion,
                // Network responsible for the event: last activity, then hint data, then the event itself
                "network" to (
                    appData.lastResumedActivityName?.let { activityName ->
                        com.appodeal.ads.services.sentry_analytics.c_2.d.firstOrNull {
                            // The network is the name of the first entry in c_2.d that matches the
                            // last resumed activity. If none does, the hint data is tried, then
                            // the event itself, and "UserApp" is the last resort.
                            com.appodeal.ads.services.sentry_analytics.d_2.b(activityName, it)
                        }?.name
                    }
                        ?: (hint.e?.b).takeIf { Conditions.isValid(it) }?.let { hintData ->
                            com.appodeal.ads.services.sentry_analytics.c_2.d.firstOrNull {
                                com.appodeal.ads.services.sentry_analytics.d_2.c(hintData.c, it, 3)
                            }?.name
                        }
                        ?: com.appodeal.ads.services.sentry_analytics.c_2.d.firstOrNull {
                            com.appodeal.ads.services.sentry_analytics.d_2.a(event, it)
                        }?.name
                        ?: "UserApp"
                    ),
                "target_sdk" to appData.getTargetSdkVersion(appContext),
                "idfa" to personalData.ifa,
                "framework" to appData.frameworkName,
                "framework_version" to appData.frameworkVersion,
                "plugin_version" to appData.pluginVersion,
                "package" to appData.getPackageName(appContext),
                "package_version" to appData.getVersionName(appContext),
                "package_code" to appData.getVersionCode(appContext).toString(),
                "brand" to device.brandName,
                "language" to device.deviceLanguage,
                "manufacturer" to device.brandName,
                "model" to device.modelName,
                "rooted" to device.isDeviceRooted.toString(),
                "device_name" to device.getDeviceName(appContext),
                "simulator" to device.isDeviceEmulator.toString(),
                "timezone" to device.timeZone,
                "country" to personalData.country,
                "ram_size_gb" to numberFormat.format(
                    (deviceInfo?.n ?: device.getAppRamSize(appContext)) / Math.pow(1024.0, 3.0)
                ),
                "ram_free_gb" to numberFormat.format(
                    (deviceInfo?.o ?: device.getTotalFreeRam(appContext)) / Math.pow(1024.0, 3.0)
                ),
                "storage_size_gb" to numberFormat.format(
                    (deviceInfo?.r ?: device.storageSize) / Math.pow(1024.0, 3.0)
                ),
                "storage_free_gb" to numberFormat.format(
                    (deviceInfo?.s ?: device.storageFree) / Math.pow(1024.0, 3.0)
                ),
                "low_memory" to device.getLowRamMemoryStatus(appContext).toString(),
                "appodeal_was_initialized" to appData.isAppodealInitialized.toString(),
                "appodeal_was_initializing" to appData.isAppodealInitializing.toString(),
                "crash_contains_appodeal" to (com.appodeal.ads.services.sentry_analytics.c_2.d.firstOrNull {
                    // Uses the same predicate as the last network lookup, so it is true exactly
                    // when that lookup found an entry.
                    com.appodeal.ads.services.sentry_analytics.d_2.a(event, it)
                } != null).toString(),
                "segment_id" to appData.segmentId.toString(),
                "last_activity" to appData.lastResumedActivityName,
                "was_caught" to (event.u?.values?.any {
                    it.g?.b == "CaughtExceptionHandler"
                } ?: false).toString()
            )
        )

        val appodealContext = mapOf(
            "sdk" to appData.sdkVersion,
            "last_activity" to appData.lastResumedActivityName,
            "app_key" to appData.sdkKey,
            "idfa" to personalData.ifa,
            "adidg" to personalData.wasAdIdGenerated(),
            "timestamp" to device.timeStamp,
            "framework" to appData.frameworkName,
            "framework_version" to appData.frameworkVersion,
            "plugin_version" to appData.pluginVersion,
            "segment_id" to appData.segmentId,
            "session_uuid" to appData.sessionUuid,
            "session_uptime" to appData.uptime,
            "session_uptime_m" to appData.uptimeMono,
            "token" to personalData.cachedToken.toMap(),
            "ext" to personalData.extraData.toMap(),
            "package" to appData.getPackageName(appContext),
            "package_version" to appData.getVersionName(appContext),
            "package_code" to appData.getVersionCode(appContext)
        )
        // Makes sure the extras map exists so the put below has a target.
        if (event.p == null) {
            event.p = HashMap()
        }
        if (appodealContext == null) {
            val extras = event.p
            if (extras != null) {
                extras.remove("appodeal")
            }
        } else {
            // Overwrites any earlier "appodeal" entry in the extras.
            event.p.put("appodeal", appodealContext)
        }

        // Attach the ProGuard mapping so that stack traces can be deobfuscated
        if (event.o == null) {
            // Debug meta and its image list are created on demand, so the add below always has a
            // list to write into.
            event.o = io.sentry.protocol.d_2()
        }
        val debugMeta = event.o
        if (debugMeta?.c == null && debugMeta != null) {
            val images = ArrayList<DebugImage>()
            debugMeta.c = ArrayList(images)
        }
        val currentDebugMeta = event.o
        if (currentDebugMeta != null) {
            val images = currentDebugMeta.c
            if (images != null) {
                // Appends a new image on every call, so an event processed twice carries two
                // proguard entries.
                val image = DebugImage()
                image.setType("proguard")
                image.setUuid("eec3670c-45e4-49fa-9d04-4505bc94bc40")
                images.add(image)
            }
        }
        return event
    }

    /**
     * Sends Sentry's cached files from the directory in the context slot, one at a time. It skips
     * entries that are not files and paths already recorded in processor.d, and it stops when rate
     * limiting is active. Every Throwable is caught, so the finishing log line is always written.
     */
    override fun d() {
        val mainLogger = applicationData as ILogger
        val cacheDirPath = deviceData as String?
        val processor = userData as io.sentry.b0_2
        val directory = context as File

        mainLogger.g(r5_2.DEBUG, "Started processing cached files from %s", cacheDirPath)
        val timestampLastProcessedFiles: g7_2 = processor.d
        val logger: ILogger = processor.b
        try {
            logger.g(
                r5_2.DEBUG,
                "Processing dir. %s",
                directory.absolutePath
            )
            // File.listFiles returns null when the path is not a directory or cannot be read,
            // which is the error branch below.
            val listFiles: Array<File>? = directory.listFiles(io.sentry.z_2(processor, 0))
            if (listFiles == null) {
                logger.g(
                    r5_2.ERROR,
                    "Cache dir %s is null or is not a directory.",
                    directory.absolutePath
                )
            } else {
                logger.g(
                    r5_2.DEBUG,
                    "Processing %d items from cache dir %s",
                    listFiles.size,
                    directory.absolutePath
                )
                try
                {
                    for (listFile in listFiles) {
                        if (!listFile.isFile()) {
                            logger.g(r5_2.DEBUG, "File %s is not a File.", listFile.absolutePath)
                        } else {
                            val absolutePath: String = listFile.absolutePath
                            // processor.d holds paths already handled, so a file is never sent
                            // twice while it is listed there.
                            if (timestampLastProcessedFiles.contains(absolutePath)) {
                                logger.g(
                                    r5_2.DEBUG,
                                    "File '%s' has already been processed so it will not be processed again.",
                                    absolutePath
                                )
                            } else {
                                val rateLimiter = processor.a.v()
                                // Rate limiting for all categories ends the loop, and the
                                // remaining files are not processed in this call.
                                if (rateLimiter != null && rateLimiter.b(io.sentry.o_2.All)) {
                                    logger.g(r5_2.INFO, "DirectoryProcessor, rate limiting active.")
                                    break
                                }
                                logger.g(r5_2.DEBUG, "Processing file: %s", absolutePath)
                                // Each file gets its own hint built from the processor's fields,
                                // its path and the processed-path set.
                                processor.b(
                                    listFile,
                                    io.sentry.util.d_2.a(
                                        io.sentry.a0_2(processor.c, processor.b, absolutePath, timestampLastProcessedFiles)
                                    )
                                )
                                // Waits 100 ms after each file on the calling thread, so 50 files
                                // take at least five seconds. An interrupt lands in the catch
                                // below and ends the loop.
                                Thread.sleep(100L)
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // One failing file ends the whole loop. The log names the directory, not the
                    // file.
                    logger
                        .f(
                            r5_2.ERROR,
                            th,
                            "Failed processing '%s'",
                            directory.absolutePath
                        )
                }
            }
        } catch (th2: Throwable) {
            logger
                .f(
                    r5_2.ERROR,
                    th2,
                    "Failed processing '%s'",
                    directory.absolutePath
                )
        }
        mainLogger.g(r5_2.DEBUG, "Finished processing cached files from %s", cacheDirPath)
    }

    /**
     * Passes the consent form and the four slots, cast to the types it takes, to the CMP helper.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm?) =
        com.applovin.impl.privacy.cmp.a_2.g(
            applicationData as com.applovin.impl.privacy.cmp.a_2?,
            userData as com.applovin.impl.privacy.cmp.a_2.a_3?,
            context as FormError?,
            deviceData as k0_2?,
            consentForm
        )

    /**
     * Keeps the native ad and its inflated view on the banner, binds them, attaches a revenue
     * listener and then reports success. Any exception along the way is logged and reported as
     * InternalError, so the callback gets exactly one result.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val banner = applicationData as com.appodeal.ads.adapters.admobnative.banner.b_2
        val adContext = context as Context
        val params = userData as UnifiedBannerParams
        val callback = deviceData as UnifiedBannerCallback
        try {
            banner.a = nativeAd
            val adView = LayoutInflater.from(adContext).inflate(R.layout.apd_admob_banner, null) as NativeAdView
            banner.b = adView
            com.appodeal.ads.adapters.admobnative.banner.c_2.a(adView, nativeAd)
            // Banner height in dp: 90 when the params ask for a leaderboard on this context,
            // otherwise 50.
            val height = if (params.needLeaderBoard(adContext)) 90 else 50

            // The revenue listener is set before onAdLoaded, so paid events that arrive after the
            // load is reported are forwarded to the callback.
            nativeAd.setOnPaidEventListener(UnifiedAdRevenueListener(callback, nativeAd.responseInfo))
            callback.onAdLoaded(adView, height)
        } catch (e: java.lang.Exception) {
            Log.log(e)
            callback.onAdLoadFailed(LoadingError.InternalError)
        }
    }

    /**
     * Passes the item and details with the four slots to l_2.c.
     */
    override fun a(item: j2, details: r2_2) =
        com.applovin.impl.l_2.c(
            applicationData as com.applovin.impl.l_2?,
            userData as com.applovin.impl.sdk.k_2?,
            context as com.applovin.impl.n_2?,
            deviceData as com.applovin.impl.o_2?,
            item,
            details
        )

    /**
     * Passes the loaded ad with the four slots to AppLovinAdServiceImpl.a.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2) =
        AppLovinAdServiceImpl.a(
            (applicationData as AppLovinAdServiceImpl?),
            (userData as AppLovinAdLoadListener?),
            (context as JSONObject?),
            (deviceData as com.applovin.impl.u_2?),
            ad
        )

    /**
     * Passes the ad and message with the four slots to d_2.a.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2, message: String?) =
        com.applovin.impl.sdk.d_2.a(
            (applicationData as com.applovin.impl.sdk.d_2?),
            userData as com.applovin.impl.sdk.d_2.a_2?,
            context as com.applovin.impl.sdk.c_2.a_2?,
            (deviceData as com.applovin.impl.u_2?),
            ad,
            message
        )

    /**
     * Calls a on the e1_2 held in applicationData with the other three slots and the reason.
     */
    override fun a(reason: String?) {
        (applicationData as e1_2).a(
            (userData as com.my.target.b_2?),
            (context as Context?),
            (deviceData as String?),
            reason
        )
    }

}
