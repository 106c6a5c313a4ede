/*
 * One class stands in for many unrelated components. Each constructor records a numeric kind and
 * fills the untyped slots primary, secondary and tertiary with the objects that variant works on.
 * Every method casts those slots back to the types its variant expects, so a method gives correct
 * results only on an instance built by the matching constructor. The variants cover plugin setup,
 * ad loading and banner callbacks, device location, bid-token cache checks, purchase verification,
 * lifecycle dispatch, SVG and vector rendering with reference lookup and parsing, and an audio
 * processor chain. The only state shared between instances is the companion's last known location.
 */
package app.render2

import android.content.Context
import android.graphics.Picture
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.q_2

import attributes.PluginKey

import audio.AudioFormatSpec
import audio.AudioProcessor
import audio.SonicProcessor

import app.cache.CacheConfig
import app.cache.CacheUtils

import client.WebClient

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.purchase.ADJPVerificationInfo
import com.adjust.sdk.purchase.ADJPVerificationState
import com.adjust.sdk.purchase.OnADJPVerificationFinished
import com.appodeal.ads.B0
import com.appodeal.ads.C0
import com.appodeal.ads.LocationData
import com.appodeal.ads.ShowError
import com.appodeal.ads.b6_2
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.f3
import com.appodeal.ads.f5_2
import com.appodeal.ads.h0_2
import com.appodeal.ads.inapp.InAppPurchase
import com.appodeal.ads.j0_2
import com.appodeal.ads.j4_2
import com.appodeal.ads.j5_2
import com.appodeal.ads.k2_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.domain.ParsePriceUseCase
import com.appodeal.ads.modules.common.internal.service.ConnectorCallback
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.p_2
import com.appodeal.ads.r_2
import com.appodeal.ads.s4_2
import com.appodeal.ads.service.ServiceError
import com.appodeal.ads.u2_2
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.utils.l_2
import com.appodeal.ads.z0_2
import com.appsflyer.AppsFlyerLib
import com.caverock.androidsvg.SVGParseException
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.a0_2
import com.moloco.sdk.internal.c0_2
import com.moloco.sdk.internal.publisher.w_2
import com.moloco.sdk.internal.publisher.y_2
import com.moloco.sdk.internal.publisher.z_2
import com.moloco.sdk.internal.services.bidtoken.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l1_2

import ad.support.AdHelpers

import jobs.MetricsWriteJob

import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import model.EventType
import model.GradientDirection
import model.GradientType

import org.json.JSONObject

import app.transit.ClientPlugin
import plugins.Timeouts

import request.RequestBuilder
import request.RequestUrls

import rules.RuleSet

import runnables.QueuedTask

import silence.SilenceSkipper

import statement.HttpCall

import app.bridge.ConsentFlowHolder
import app.bridge.SvgContainer
import app.bridge.SvgDefaults
import app.bridge.SvgElement
import app.bridge.SvgParser
import app.bridge.SvgRect
import app.bridge.SvgRoot
import app.bridge.SvgStyleState

import tokens.TokenExpiry

import typeinfo.TypeDescriptor

import validation.ValidatorListenerAdapter

import app.analytics.VectorContainer
import app.analytics.VectorDefaults
import app.analytics.VectorDocument
import app.analytics.VectorElement
import vector.VectorRenderer
import vector.VectorRendererState

import verbs.RequestMethods

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream

/**
 * Multi-purpose component whose behaviour is selected by [kind]; [primary], [secondary] and
 * [tertiary] hold the state of the selected variant.
 */
public class AppsFlyerComponents : ClientPlugin<Any?, ClientPluginHolder>, MobileFuseBannerAd.Listener, l_2,
    LocationData, OnADJPVerificationFinished, com.appodeal.ads.services.appsflyer.purchasable.a_2,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.e_2 {

    /**
     * Fixed at construction. Only a() and renderToPicture branch on it: a() takes its visibility
     * path for 13 and its launch path for every other value, and renderToPicture uses the SVG
     * renderer for 3 and the vector renderer otherwise. Every other method assumes the caller
     * built the matching variant.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot whose meaning depends on the constructor. Examples are the banner callback for
     * kind 12, the restricted-data object for kind 14, the configuration factory for kind 0 and
     * the parsed document root for rendering; d() later replaces it with a ConnectorCallback.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second untyped slot. d() overwrites it with the Context that validatePurchase passes to the
     * AppsFlyer calls, and kind 2 keeps its main-thread Handler here.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third untyped slot and the only one reassigned after construction by more than one method.
     * updateCachedToken swaps the bid token here, observeLifecycle stores the latest observer
     * here, and the reference lookups use it as their result cache.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * The parameters arrive in the order tertiary, primary, secondary, kind, which differs from
     * the field order, so callers must pass them in this order rather than by slot name.
     */
    public constructor(tertiary: Any?, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * For kind 13, reports that the view was shown by calling s on the g object of the r_2 held in
     * primary. For every other kind, the first visibility callback launches an f_2 block on the
     * loader's scope.
     */
    override fun a() {
        when (kind) {
            13 -> {
                com.appodeal.ads.utils.Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewShown")
                val controller = (this.primary as r_2).g
                val adRequest = this.secondary as f5_2
                val adObject = this.tertiary as f3
                controller.s(adRequest, adObject, null)
            }
            else -> {
                // launch returns right away, so the f_2 block runs later on loader.k's scope and
                // this callback never waits for it.
                val loader = this.primary as y_2
                loader.k.launch(
                    block = com.appodeal.ads.adapters.unityads.f_2(
                        loader,
                        this.secondary as z_2,
                        this.tertiary as com.moloco.sdk.internal.ortb.model.u_2,
                        null,
                        7
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    override fun prepare(block: (Any?) -> Unit): ClientPluginHolder {
        // The factory is invoked on every prepare call, so each call gets its own configuration
        // object.
        val config = (this.primary as () -> Any?).invoke()
        // block receives the same instance that goes into the holder, so any changes block makes
        // are visible when install reads plugin.config.
        block.invoke(config)
        return ClientPluginHolder(this.tertiary as PluginKey, config, this.secondary as (Any?) -> Unit)
    }

    /**
     * The timeout error is forwarded the same way as in a(): the w_2 block is launched on the
     * loader's scope and this call does not wait for it.
     */
    override fun c(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2) {
        val loader = this.primary as y_2
        loader.k.launch(
            block = w_2(loader, this.secondary as z_2, timeoutError, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * validatePurchase reads the Context from secondary and the partner parameters from primary,
     * so d must run before the first validation.
     */
    override fun d(context: Context, connectorCallback: ConnectorCallback) {
        this.secondary = context
        this.primary = connectorCallback
    }

    /**
     * Works together with prepare: the holder built there supplies the key, config and body used
     * here.
     */
    override fun install(plugin: ClientPluginHolder, scope: WebClient) {
        val builder = ClientPluginBuilder(plugin.key, scope, plugin.config)
        // The body runs first so it can register hooks and an onClose action on the builder; the
        // loop below then installs only what the body registered.
        plugin.body.invoke(builder)
        // Copies the close action back onto the holder so it can still be reached after the
        // builder is discarded.
        plugin.onClose = builder.onClose
        // Hooks are installed on the client in the order the body registered them.
        for (hookHandler in builder.hooks as ArrayList<HookHandler>) {
            hookHandler.hook.install(scope, hookHandler.handler)
        }
    }

    /**
     * Reports the state of the bid token held in tertiary. The result is NEEDS_REFRESH when the
     * token is empty, cannot be parsed or is expired; EXPIRING when it expires within 15 minutes;
     * and NO_REFRESH_NEEDED otherwise.
     */
    suspend fun resolveCacheStatus(): com.moloco.sdk.internal.services.bidtoken.b_2 {
        // A freshly built kind-22 instance holds an empty token, so the first check always asks
        // for a refresh without attempting a parse.
        if ((this.tertiary as m_2).a.length == 0) {
            MolocoLogger.info(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "] cached bidToken is empty, needs refresh"
            )
            return com.moloco.sdk.internal.services.bidtoken.b_2.NEEDS_REFRESH
        }
        val cachedToken = (this.tertiary as m_2).a
        // Parsing runs on the dispatcher from com.moloco.sdk.internal.bidtoken.b_2.a and suspends
        // the caller until it finishes.
        val result = withContext(
            com.moloco.sdk.internal.bidtoken.b_2.a,
            androidx.room.e_2(cachedToken, null, 9) as suspend CoroutineScope.() -> Any?
        ) as c0_2
        // An a0_2 result is logged as a parse failure and treated like a missing token; a b0_2
        // result carries the parsed token in its a field.
        val parsed = when (result) {
            is a0_2 -> {
                MolocoLogger.info(
                    "ServerBidTokenCache",
                    "[Thread: " + Thread.currentThread().name
                            + "] Failed to parse cached token for expiration, needs refresh"
                )
                return com.moloco.sdk.internal.services.bidtoken.b_2.NEEDS_REFRESH
            }
            is com.moloco.sdk.internal.b0_2 -> result.a as com.moloco.sdk.internal.bidtoken.a_2
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (TokenExpiry.isExpired(parsed, currentTimeMillis)) {
            MolocoLogger.info(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "] Bid token expired, needs refresh"
            )
            return com.moloco.sdk.internal.services.bidtoken.b_2.NEEDS_REFRESH
        }
        // The parsed expiry is in seconds. Worked example: with parsed.a = 1,600 and a current
        // time of 1,000,000 ms, the expiry becomes 1,600,000 ms, and the 600,000 ms gap is within
        // the 900,000 ms threshold, so the result is EXPIRING.
        val expiryTimeMillis = TimeUnit.SECONDS.toMillis(parsed.a)
        val nearExpiryThresholdMillis = TimeUnit.MINUTES.toMillis(15L)
        // Continuing the example, parsed.a = 2,000 leaves a 1,000,000 ms gap, which exceeds
        // 900,000, so expiring is false and the method returns NO_REFRESH_NEEDED. A gap of exactly
        // 900,000 still counts as expiring.
        val expiring = !TokenExpiry.isExpired(parsed, currentTimeMillis) &&
                expiryTimeMillis - currentTimeMillis <= nearExpiryThresholdMillis
        MolocoLogger.debugBuildLog(
            "ServerBidTokenCache",
            "[sbt] currentTimeInMillis: $currentTimeMillis, expiryTimeMillis: $expiryTimeMillis" +
                    ", nearExpiryThresholdMillis: $nearExpiryThresholdMillis, expiring: $expiring"
        )
        if (expiring) {
            MolocoLogger.info(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "] Bid token is near expiry. It will expire soon"
            )
            return com.moloco.sdk.internal.services.bidtoken.b_2.EXPIRING
        }
        MolocoLogger.info(
            "ServerBidTokenCache",
            "[Thread: " + Thread.currentThread().name + "] Bid token has not expired"
        )
        MolocoLogger.info(
            "ServerBidTokenCache",
            "[Thread: " + Thread.currentThread().name + "] Bid token doesn't need refresh"
        )
        return com.moloco.sdk.internal.services.bidtoken.b_2.NO_REFRESH_NEEDED
    }

    /**
     * Dispatchers.Main.immediate runs the e_2 block without redispatching when the caller is
     * already on the main thread, and the caller stays suspended until the block completes.
     */
    suspend fun dispatchOnMain() {
        withContext(
            Dispatchers.Main.immediate,
            androidx.room.e_2(this, null, 8) as suspend CoroutineScope.() -> Any?
        )
    }

    /**
     * A location captured by the kind-14 constructor is hidden whenever canSendLocation() is
     * false.
     */
    override fun getDeviceLocation(): Location? {
        return if ((this.primary as j5_2).canSendLocation()) {
            this.secondary as Location?
        } else null
    }

    /**
     * tertiary holds 1 when the kind-14 constructor found a location and 0 when it did not;
     * canSendLocationType() decides whether that value is exposed.
     */
    override fun getDeviceLocationType(): Int? {
        return if ((this.primary as j5_2).canSendLocationType()) {
            this.tertiary as Int?
        } else null
    }

    /**
     * Valid only for kind 0, whose constructor stores the PluginKey built from the plugin name.
     */
    override fun getKey(): PluginKey {
        return this.tertiary as PluginKey
    }

    /**
     * Keeps whichever bid token expires later. An empty cached token is replaced immediately; a
     * new token that cannot be parsed is dropped; a cached token that cannot be parsed is
     * replaced.
     */
    suspend fun updateCachedToken(newToken: m_2) {
        logDebug("[Thread: " + Thread.currentThread().name + "] Acquired lock, checking for new token expiry")
        // Replacing an empty token skips parsing entirely, so even a new token that would fail to
        // parse is stored in this case.
        if ((this.tertiary as m_2).a == "") {
            this.tertiary = newToken
            logDebug(
                "[Thread: " + Thread.currentThread().name
                        + "] Updated cache with new bidToken as existing token was empty"
            )
            return
        }
        // The new token is parsed before the cached one, so a malformed new token returns early
        // and never displaces a working cached token.
        val newResult = withContext(
            com.moloco.sdk.internal.bidtoken.b_2.a,
            androidx.room.e_2(newToken.a, null, 9) as suspend CoroutineScope.() -> Any?
        ) as c0_2
        if (newResult !is com.moloco.sdk.internal.b0_2) {
            logDebug("[Thread: " + Thread.currentThread().name + "] New token parsing failed. Cache not updated.")
            return
        }
        val newParsed = newResult.a as com.moloco.sdk.internal.bidtoken.a_2
        // The cached token is parsed again on every call, because no parsed form is kept between
        // calls.
        val currentResult = withContext(
            com.moloco.sdk.internal.bidtoken.b_2.a,
            androidx.room.e_2((this.tertiary as m_2).a, null, 9) as suspend CoroutineScope.() -> Any?
        ) as c0_2
        if (currentResult is com.moloco.sdk.internal.b0_2) {
            val currentParsed = currentResult.a as com.moloco.sdk.internal.bidtoken.a_2
            // Only a strictly later expiry wins. For example, with a cached expiry of 1,600 s, a
            // new token expiring at 1,600 s is rejected and one expiring at 1,601 s is stored.
            if (newParsed.a > currentParsed.a) {
                this.tertiary = newToken
                logDebug("[Thread: " + Thread.currentThread().name + "] Updated cache with new bidToken")
            } else {
                logDebug(
                    "[Thread: " + Thread.currentThread().name
                            + "] New token's expiration is not greater than the existing token's expiration. Cache not updated."
                )
            }
        } else {
            this.tertiary = newToken
            logDebug(
                "[Thread: " + Thread.currentThread().name
                        + "] Current token parsing failed. Updated cache with new bidToken"
            )
        }
    }

    /**
     * Handles the ad-request response for the b_2 request in primary and the r_2 controller in
     * tertiary. A null response reports RequestError; an exception reports InternalError. An
     * accepted response with ads builds a waterfall and continues the load; otherwise the method
     * either reports RequestError or marks the controller disabled.
     */
    fun handleResponse(response: JSONObject?) {
        val adRequest = this.primary as b6_2
        val controller = this.tertiary as r_2
        // The null check sits inside the try, so a null response returns early with RequestError
        // before the disabled flag is read.
        val disabled = try {
            if (response == null) {
                controller.g.k(adRequest, null, LoadingError.RequestError)
                return
            }
            controller.i
        } catch (e: Exception) {
            com.appodeal.ads.utils.Log.log(e)
            controller.g.k(adRequest, null, LoadingError.InternalError)
            return
        }
        val callback = controller.g
        val adType = controller.f
        try {
            // optBoolean returns false when the key named by secondary is absent, so only an
            // explicit true for that key, a disabled controller or the segment check n(adType)
            // sends control to the disabling branch below.
            if (!disabled && !response.optBoolean(this.secondary as String) &&
                !com.appodeal.ads.segments.l_2.c().b.n(adType)
            ) {
                // A response must carry both "ads" and "main_id" to be loaded. Missing either one
                // logs any "message" field and reports RequestError.
                if (response.has("ads") && response.has("main_id")) {
                    // The response is rejected only when all three hold: the ad type is
                    // Interstitial or Rewarded, adRequest.G is set, and z0_2.e is true. For a
                    // Banner the first test passes immediately and loading continues.
                    if (adType != AdType.Interstitial && adType != AdType.Rewarded || adRequest.G == null ||
                        !z0_2.e.get()
                    ) {
                        // The response is handed to s4_2.b and controller.m before the waterfall
                        // is built from it.
                        s4_2.b(response)
                        controller.m(response)
                        // b(null) is called before h and f are read, so the request fields below
                        // are filled from the waterfall after that call.
                        val waterfall = com.appodeal.ads.waterfall_filter.a_2(response, adType)
                        waterfall.b(null)
                        // The controller keeps this waterfall in o only when adRequest.G is not
                        // set.
                        if (adRequest.G == null) {
                            controller.o = waterfall
                        }
                        adRequest.j = waterfall.h
                        val waterfallConfig = waterfall.f
                        adRequest.a = waterfallConfig.c
                        adRequest.b = waterfallConfig.b
                        adRequest.k = com.appodeal.ads.segments.l_2.c().a
                        // When the request's g flag is set, the load is handed off and this method
                        // returns. It posts QueuedTask(3) if h is set and h0_2.c exists; otherwise
                        // it posts a w_2 task and passes a b_2 callback carrying the request and
                        // controller to C0.a. When g is not set, controller.u takes over.
                        if (adRequest.g) {
                            if (adRequest.h && h0_2.c != null) {
                                k2_2.a.post(QueuedTask(3))
                                return
                            }
                            k2_2.a.post(com.applovin.impl.sdk.w_2(this, 5))
                            C0(B0())
                            val requestCallback = com.appodeal.ads.b_2()
                            requestCallback.a = adRequest
                            requestCallback.b = controller
                            C0.a(com.appodeal.ads.context.g_2.b, requestCallback, p_2())
                            return
                        }
                        controller.u(adRequest)
                        return
                    }
                    callback.k(adRequest, null, LoadingError.RequestError)
                    return
                }
                if (response.has("message")) {
                    controller.l("Request Failed", response.getString("message"))
                }
                callback.k(adRequest, null, LoadingError.RequestError)
                return
            }
            // Reached when the controller was already disabled, the response's flag was true, or
            // the segment check matched. Setting i makes every later response take this same
            // branch, and no loading error is reported on this path.
            controller.i = true
            controller.l("Request Failed", "disabled")
        } catch (e: Exception) {
            com.appodeal.ads.utils.Log.log(e)
            controller.g.k(adRequest, null, LoadingError.InternalError)
        }
    }

    /**
     * Returns (0, 0, width, height) when the root has an absolute, non-zero width; any other case
     * returns the all-minus-one rectangle, which stands for no usable size.
     */
    fun getDocumentDimensions(): SvgRect {
        val root = this.primary as SvgRoot
        val width = root.width
        val height = root.height
        if (width != null && !width.isZero()) {
            val widthUnit = width.unit
            // units 9, 2 and 3 are relative and give no absolute size
            if (widthUnit != 9 && widthUnit != 2 && widthUnit != 3) {
                val widthValue = width.floatValue()
                val heightValue: Float
                if (height != null) {
                    // A height that is zero or uses one of the relative units voids the whole
                    // result, even when the width is usable.
                    if (height.isZero() || height.unit == 9 || height.unit == 2 || height.unit == 3) {
                        return SvgRect(-1.0f, -1.0f, -1.0f, -1.0f, 0)
                    }
                    heightValue = height.floatValue()
                } else {
                    val viewBox = (this.primary as SvgRoot).viewBox
                    // A missing height is derived from the viewBox aspect ratio. For example, a
                    // width of 200 with a 100 by 50 viewBox gives 50 × 200 / 100 = 100. Without a
                    // viewBox the result is square.
                    heightValue = if (viewBox != null) viewBox.height * widthValue / viewBox.width else widthValue
                }
                return SvgRect(0.0f, 0.0f, widthValue, heightValue, 0)
            }
        }
        return SvgRect(-1.0f, -1.0f, -1.0f, -1.0f, 0)
    }

    /**
     * Prefers the location captured at construction. If none was captured, it falls back to
     * u2_2.a().f, and it returns null whenever sending location is not allowed.
     */
    override fun obtainLatitude(): Float? {
        if ((this.primary as j5_2).canSendLocation()) {
            val location = this.secondary as Location?
            if (location != null) {
                return location.latitude.toFloat()
            }
            return u2_2.a().f
        }
        return null
    }

    /**
     * The returned Location is rebuilt from latitude and longitude alone, using the provider name
     * "unknown". Any other data on the captured fix is not copied, and null is returned if either
     * coordinate is missing.
     */
    override fun obtainLocation(): Location? {
        if ((this.primary as j5_2).canSendLocation()) {
            val latitude = obtainLatitude()
            if (latitude != null) {
                val longitude = obtainLongitude()
                if (longitude != null) {
                    val location = Location("unknown")
                    location.latitude = latitude.toDouble()
                    location.longitude = longitude.toDouble()
                    return location
                }
            }
        }
        return null
    }

    /**
     * Mirrors obtainLatitude, with the fallback read from u2_2.a().g.
     */
    override fun obtainLongitude(): Float? {
        if ((this.primary as j5_2).canSendLocation()) {
            val location = this.secondary as Location?
            if (location != null) {
                return location.longitude.toFloat()
            }
            return u2_2.a().g
        }
        return null
    }

    /**
     * Banner-listener methods apply to kind 12, where primary is the UnifiedBannerCallback,
     * secondary the banner and tertiary its AdSize.
     */
    public override fun onAdClicked() {
        (this.primary as UnifiedBannerCallback).onAdClicked()
    }

    /**
     * Collapse, expand and render events are received but not forwarded to the callback.
     */
    public override fun onAdCollapsed() {
    }

    /**
     * The raw message and code are always printed first. Then the error is mapped: a ShowFailed
     * mapping becomes a show failure carrying the same message and code, and any other mapping is
     * reported as a load failure.
     */
    override fun onAdError(adError: AdError) {
        val callback: UnifiedAdCallback = this.primary as UnifiedBannerCallback
        callback.printError(adError.errorMessage, adError.errorCode)

        val loadingError = AdHelpers.toLoadingError(adError)
        when (loadingError) {
            LoadingError.ShowFailed -> {
                val errorMessage = adError.errorMessage
                val errorCode = adError.errorCode
                callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(errorMessage, errorCode))
            }
            else -> callback.onAdLoadFailed(loadingError)
        }
    }

    public override fun onAdExpanded() {
    }

    public override fun onAdExpired() {
        (this.primary as UnifiedBannerCallback).onAdExpired()
    }

    /**
     * Revenue is reported before onAdLoaded, so a receiver of the load callback has already seen
     * the impression-level data; the width comes from the AdSize kept in tertiary.
     */
    public override fun onAdLoaded() {
        val mobileFuseBannerAd = this.secondary as MobileFuseBannerAd
        val adRevenueValue = AdHelpers.buildImpressionLevelData(mobileFuseBannerAd)

        val callback = this.primary as UnifiedBannerCallback
        callback.onAdRevenueReceived(adRevenueValue)
        callback.onAdLoaded(mobileFuseBannerAd, (this.tertiary as MobileFuseBannerAd.AdSize).width, adRevenueValue)
    }

    /**
     * A banner with no fill is reported as LoadingError.NoFill.
     */
    public override fun onAdNotFilled() {
        (this.primary as UnifiedBannerCallback).onAdLoadFailed(LoadingError.NoFill)
    }

    public override fun onAdRendered() {
    }

    /**
     * Finishes a suspended purchase validation: primary is the continuation, secondary the c_2
     * service and tertiary the purchase. Every verification state resumes the continuation exactly
     * once, so each instance must receive this callback at most once.
     */
    override fun onVerificationFinished(info: ADJPVerificationInfo) {
        val continuation = this.primary as CancellableContinuation<InAppPurchaseValidationResult>
        val purchaseService = this.secondary as com.appodeal.ads.services.adjust.purchasable.c_2
        val purchase = this.tertiary as InAppPurchase

        val result = when (info.verificationState) {
            ADJPVerificationState.ADJPVerificationStatePassed -> {
                val currency = purchase.currency
                // A passed verification still fails with InAppPurchaseTrackError when the price
                // cannot be parsed; in that case no Adjust event is sent.
                val revenue = (purchaseService.a.value as ParsePriceUseCase).invoke(purchase.price, currency)
                if (revenue != null) {
                    val event = AdjustEvent(purchaseService.b.invoke("hs_sdk_purchase") as String)
                    event.setRevenue(revenue, currency)

                    // With Map.plus, entries from the service's c() map replace purchase
                    // parameters that have the same key. Each merged pair is attached both as a
                    // partner parameter and as a callback parameter.
                    val params = purchase.additionalParameters.plus(purchaseService.c.invoke() as Map<String, String>)
                    for ((key, value) in params) {
                        event.addPartnerParameter(key, value)
                        event.addCallbackParameter(key, value)
                    }

                    Adjust.trackEvent(event)
                    InAppPurchaseValidationResult.Success("trackInApp")
                } else {
                    InAppPurchaseValidationResult.Failure(ServiceError.Adjust.InAppPurchaseTrackError)
                }
            }
            // The failed, unknown and any other states all send the error event named through b,
            // and differ only in the failure message.
            ADJPVerificationState.ADJPVerificationStateFailed -> {
                Adjust.trackEvent(AdjustEvent(purchaseService.b.invoke("hs_sdk_purchase_error") as String))
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Adjust.PurchaseValidationError("Adjust purchase verification state failed")
                )
            }
            ADJPVerificationState.ADJPVerificationStateUnknown -> {
                Adjust.trackEvent(AdjustEvent(purchaseService.b.invoke("hs_sdk_purchase_error") as String))
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Adjust.PurchaseValidationError("Adjust purchase verification state unknown")
                )
            }
            else -> {
                Adjust.trackEvent(AdjustEvent(purchaseService.b.invoke("hs_sdk_purchase_error") as String))
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Adjust.PurchaseValidationError("Adjust purchase not verified")
                )
            }
        }

        continuation.resumeWith(Result.success(result))
    }

    /**
     * Applies to kind 2. Any observer posted earlier is run right away on the calling thread
     * before being replaced, then the new g1_2 is stored and posted at the front of the
     * main-thread queue so it runs ahead of already-queued messages.
     */
    public fun observeLifecycle(q_: q_2) {
        val mainThreadCallback = this.tertiary as androidx.lifecycle.g1_2?
        mainThreadCallback?.run()

        val lifecycleObserver = androidx.lifecycle.g1_2(this.primary as androidx.lifecycle.b0_2, q_)
        this.tertiary = lifecycleObserver

        (this.secondary as Handler).postAtFrontOfQueue(lifecycleObserver)
    }

    /**
     * Chooses the picture size from the root. Width and height both outside unit 9 are used
     * directly; otherwise the missing side comes from the viewBox ratio; with neither, the size is
     * 512 by 512. Values are rounded up, so 100.2 by 50.5 becomes 101 by 51.
     */
    public fun renderPicture(): Picture {
        val root = this.primary as SvgRoot
        val viewBox = root.viewBox
        val width = root.width
        if (width != null && width.unit != 9) {
            val height = root.height
            if (height != null && height.unit != 9) {
                val widthValue = width.floatValue()
                val heightValue = height.floatValue()
                return renderToPicture(
                    Math.ceil(widthValue.toDouble()).toInt(),
                    Math.ceil(heightValue.toDouble()).toInt()
                )
            }
        }
        // Taken when the height is missing or in unit 9. For example, a width of 300 with a 100 by
        // 40 viewBox gives a height of 40 × 300 / 100 = 120.
        if (width != null && viewBox != null) {
            val widthValue = width.floatValue()
            val heightValue = viewBox.height * widthValue / viewBox.width
            return renderToPicture(
                Math.ceil(widthValue.toDouble()).toInt(),
                Math.ceil(heightValue.toDouble()).toInt()
            )
        }
        val height = root.height
        // The width is derived from the height. For example, a height of 80 with a 100 by 40
        // viewBox gives a width of 100 × 80 / 40 = 200.
        if (height != null && viewBox != null) {
            val heightValue = height.floatValue()
            return renderToPicture(
                Math.ceil((viewBox.width * heightValue / viewBox.height).toDouble()).toInt(),
                Math.ceil(heightValue.toDouble()).toInt()
            )
        }
        return renderToPicture(512, 512)
    }

    /**
     * Records the document held in primary into a Picture of the given size. Kind 3 uses the
     * SvgRoot renderer and every other kind uses the VectorDocument renderer. Both follow the same
     * setup order, and an empty document yields a blank picture.
     */
    public fun renderToPicture(width: Int, height: Int): Picture {
        when (kind) {
            3 -> {
                val picture = Picture()
                val canvas = picture.beginRecording(width, height)
                val viewPort = SvgRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), 0)
                val renderer = ConsentFlowHolder()
                renderer.canvas = canvas
                renderer.document = this
                val root = this.primary as SvgRoot?
                if (root == null) {
                    // With no root, only the warning is logged, and the picture is still closed
                    // and returned blank.
                    Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
                } else {
                    val viewBox = root.viewBox
                    val preserveAspectRatio = root.preserveAspectRatio
                    // State must exist before updateStyle applies the default style to it. A copy
                    // of that initial state is pushed before rendering so a later pop has a
                    // baseline to return to.
                    renderer.state = SvgStyleState()
                    renderer.stateStack = Stack<Any?>()
                    renderer.updateStyle(renderer.state as SvgStyleState, SvgDefaults.defaultStyle())
                    val state = renderer.state as SvgStyleState
                    state.viewPort = null
                    state.spacePreserve = false
                    (renderer.stateStack as Stack<Any?>).push(SvgStyleState(state))
                    renderer.matrixStack = Stack<Any?>()
                    renderer.parentStack = Stack<Any?>()
                    val spacePreserve = root.spacePreserve
                    if (spacePreserve != null) {
                        (renderer.state as SvgStyleState).spacePreserve = spacePreserve
                    }
                    // statePush here is matched by the statePop after render, so the style state
                    // after rendering equals the state before it.
                    renderer.statePush()
                    val box = SvgRect(viewPort)
                    val rootWidth = root.width
                    // The root's width and height are resolved against the viewport size; when
                    // they are absent the box keeps the full requested size.
                    if (rootWidth != null) {
                        box.width = rootWidth.floatValue(renderer, box.width)
                    }
                    val rootHeight = root.height
                    if (rootHeight != null) {
                        box.height = rootHeight.floatValue(renderer, box.height)
                    }
                    renderer.render(root, box, viewBox, preserveAspectRatio)
                    renderer.statePop()
                }
                // endRecording runs on both branches, which leaves the returned Picture finished
                // even when nothing was drawn.
                picture.endRecording()
                return picture
            }
            else -> {
                val picture = Picture()
                val canvas = picture.beginRecording(width, height)
                // The viewport rectangle is built with a different final argument from the kind-3
                // branch, and the box below is copied with the extra byte argument.
                val viewPort = SvgRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), 1)
                val renderer = VectorRenderer(canvas)
                renderer.document = this
                val root = this.primary as VectorDocument?
                if (root == null) {
                    Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
                } else {
                    val viewBox = root.viewBox
                    val preserveAspectRatio = root.preserveAspectRatio
                    renderer.state = VectorRendererState()
                    renderer.stateStack = Stack()
                    renderer.updateStyle(renderer.state, VectorDefaults.defaultStyle())
                    val state = renderer.state
                    state.viewPort = null
                    state.spacePreserve = false
                    renderer.stateStack.push(VectorRendererState(state))
                    renderer.matrixStack = Stack()
                    renderer.parentStack = Stack()
                    val spacePreserve = root.spacePreserve
                    if (spacePreserve != null) {
                        renderer.state.spacePreserve = spacePreserve
                    }
                    renderer.statePush(true)
                    val box = SvgRect(viewPort, 0.toByte())
                    val rootWidth = root.width
                    if (rootWidth != null) {
                        box.width = rootWidth.floatValue(renderer, box.width)
                    }
                    val rootHeight = root.height
                    if (rootHeight != null) {
                        box.height = rootHeight.floatValue(renderer, box.height)
                    }
                    renderer.render(root, box, viewBox, preserveAspectRatio)
                    renderer.statePop()
                }
                picture.endRecording()
                return picture
            }
        }
    }

    /**
     * Resolves a reference such as "'#clip1'" in three steps: matching quotes are stripped
     * ("#clip1"), the leading '#' is dropped ("clip1"), and the id is looked up. Anything that
     * does not start with '#' after unquoting, or is just "#", returns null.
     */
    public fun findElementByRef(reference: String?): SvgElement? {
        var reference = reference
        if (reference != null) {
            if (reference.startsWith("\"") && reference.endsWith("\"")) {
                reference = reference.substring(1, reference.length - 1).replace("\\\"", "\"")
            } else if (reference.startsWith("'") && reference.endsWith("'")) {
                reference = reference.substring(1, reference.length - 1).replace("\\'", "'")
            }
            // A backslash followed by a newline is removed, and the two-character sequence
            // backslash-A becomes a newline, before the '#' test.
            val unescaped = reference.replace("\\\n", "").replace("\\A", "\n")
            if (unescaped.length > 1 && unescaped.startsWith("#")) {
                val refID = unescaped.substring(1)
                val cache = this.tertiary as HashMap<String, SvgElement?>
                val element: SvgElement?
                if (refID.length != 0) {
                    // The root's own id is checked first and never cached; other ids go through
                    // the map held in tertiary.
                    if (refID == (this.primary as SvgRoot).id) {
                        element = this.primary as SvgRoot
                    } else if (cache.containsKey(refID)) {
                        element = cache[refID]
                    } else {
                        // Misses are cached as null as well, so a repeated lookup of an absent id
                        // skips the tree walk. The map is only ever added to, so each id keeps its
                        // first result for the life of this object.
                        element = findNodeById(this.primary as SvgRoot, refID)
                        cache[refID] = element
                    }
                } else {
                    element = null
                }
                return element
            }
        }
        return null
    }

    /**
     * Same unquoting, '#' handling and caching as findElementByRef, applied to the VectorDocument
     * tree.
     */
    public fun findGroupByRef(reference: String?): VectorElement? {
        var reference = reference
        if (reference != null) {
            if (reference.startsWith("\"") && reference.endsWith("\"")) {
                reference = reference.substring(1, reference.length - 1).replace("\\\"", "\"")
            } else if (reference.startsWith("'") && reference.endsWith("'")) {
                reference = reference.substring(1, reference.length - 1).replace("\\'", "'")
            }
            val unescaped = reference.replace("\\\n", "").replace("\\A", "\n")
            if (unescaped.length > 1 && unescaped.startsWith("#")) {
                val refID = unescaped.substring(1)
                val cache = this.tertiary as HashMap<String, VectorElement?>
                val element: VectorElement?
                if (refID.length != 0) {
                    if (refID == (this.primary as VectorDocument).id) {
                        element = this.primary as VectorDocument
                    } else if (cache.containsKey(refID)) {
                        element = cache[refID]
                    } else {
                        element = findGroupNodeById(this.primary as VectorDocument, refID)
                        cache[refID] = element
                    }
                } else {
                    element = null
                }
                return element
            }
        }
        return null
    }

    /**
     * Validates a purchase for kind 17 after d() has supplied the Context and callback. Calls are
     * serialised through the Boolean flow in tertiary, and the result arrives when the kind-16
     * listener resumes the continuation.
     */
    override suspend fun validatePurchase(inAppPurchase: InAppPurchase): InAppPurchaseValidationResult {
        // wait until no other validation is in progress, then mark this one as running
        (this.tertiary as MutableStateFlow<Boolean>).first(
            com.appodeal.ads.networking.n_2(2, null, 1) as suspend (Boolean) -> Boolean
        )
        (this.tertiary as MutableStateFlow<Boolean>).value = true

        return suspendCancellableCoroutine { continuation ->
            val isCalled = AtomicBoolean(true)
            continuation.invokeOnCancellation(
                com.appodeal.ads.services.appsflyer.purchasable.validator.a_2(0, isCalled, this) as (Throwable?) -> Unit
            )

            // The library instance is fetched both here and below for registration; both calls go
            // through AppsFlyerLib.getInstance().
            val appsFlyerLib = AppsFlyerLib.getInstance()
            // The listener is a kind-16 instance holding the AtomicBoolean in primary, the
            // continuation in secondary and this service in tertiary; the Boolean argument is not
            // stored.
            val listener = AppsFlyerComponents(isCalled, false, continuation, this, 16)
            val additionalParameters = inAppPurchase.additionalParameters
            val paramsMap = (this.primary as ConnectorCallback?)?.partnerParams?.paramsMap
            // Partner parameters from the connector override purchase parameters with the same
            // key. When d() supplied no callback, only the purchase's own parameters are sent.
            val parameters = additionalParameters.plus(paramsMap ?: emptyMap())
            // The listener is registered before the validation call starts, so a result reported
            // by the library can be delivered to it.
            AppsFlyerLib.getInstance().registerValidatorListener(
                this.secondary as Context,
                ValidatorListenerAdapter(listener)
            )

            appsFlyerLib.validateAndLogInAppPurchase(
                this.secondary as Context,
                inAppPurchase.publicKey,
                inAppPurchase.signature,
                inAppPurchase.purchaseData,
                inAppPurchase.price,
                inAppPurchase.currency,
                parameters
            )

            logInternal("AppsflyerService", "Appodeal invoked validatePurchase with $inAppPurchase")
        }
    }

    /**
     * The marker argument only selects this overload and is not stored.
     */
    public constructor(primary: Any?, marker: Boolean, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 23. secondary holds the result of g_2.g, and tertiary shares the a_2 flow in the given
     * scope. The upstream runs only while subscribers exist, and it starts from the value of the
     * StateFlow held inside secondary, so g_2.g must return a StateFlow.
     */
    public constructor(scope: CoroutineScope, value: Int) {
        this.kind = 23
        this.primary = scope
        val state = MutableStateFlow(com.facebook.appevents.g_2.g(value, scope, null))
        this.secondary = state
        this.tertiary = flow(
            com.moloco.sdk.acm.a_2(this, null, 10) as suspend FlowCollector<Any?>.() -> Unit
        ).stateIn(scope, SharingStarted.WhileSubscribed(), (state.value as StateFlow<*>).value)
    }

    /**
     * Same slots as a() for kind 13, but it reports the end of tracking through o instead of s.
     */
    override fun b() {
        com.appodeal.ads.utils.Log.debug("ViewAdRenderer", "VisibilityTracker", "onViewTrackingFinished")
        val controller = (this.primary as r_2).g
        val adRequest = this.secondary as f5_2
        val adObject = this.tertiary as f3
        controller.o(adRequest, adObject, null)
    }

    /**
     * Kind 4 prepares the rule set and the empty reference cache used by findElementByRef, and
     * leaves the root null. Kind 17 creates the validation-in-progress flag as false. Any other
     * kind leaves all three slots null.
     */
    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                this.primary = null
                this.secondary = RuleSet(5)
                this.tertiary = HashMap<String, Any?>()
            }
            17 -> this.tertiary = MutableStateFlow(false)
            else -> {
            }
        }
    }

    /**
     * Internal renderer errors are forwarded to the loader by launching a v_2 block; this call
     * does not wait for it.
     */
    override fun a(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        val loader = this.primary as y_2
        loader.k.launch(
            block = com.moloco.sdk.internal.publisher.v_2(
                loader,
                this.secondary as z_2,
                internalError,
                null
            ) as suspend CoroutineScope.() -> Unit
        )
    }

    public constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 27 stores the application context, so this instance does not hold the passed
            // context itself.
            27 -> {
                this.primary = context.applicationContext
                this.secondary = CacheUtils
                this.tertiary = CacheConfig()
            }
            else -> {
                this.primary = context
                // Both values are lazy: each a_2 factory runs once, on first access to that slot's
                // value.
                this.secondary = lazy(com.appodeal.ads.services.appsflyer.util.a_2(this, 0) as () -> Any?)
                this.tertiary = lazy(com.appodeal.ads.services.appsflyer.util.a_2(this, 1) as () -> Any?)
            }
        }
    }

    /**
     * Kind 14 captures a device location once. When the j4_2 flag is set or no context is given,
     * the location shared from an earlier instance is reused, and tertiary records 1 or 0 for
     * whether any location was found.
     */
    public constructor(context: Context?, restrictedData: j5_2) {
        this.kind = 14
        this.primary = restrictedData
        if (context != null && !(j4_2.b.a.g as AtomicBoolean).get()) {
            var location: Location? = null
            // A value of 0 is PackageManager.PERMISSION_GRANTED; either the fine or the coarse
            // permission is enough to try a lookup.
            if (context.checkPermission(
                    "android.permission.ACCESS_FINE_LOCATION",
                    android.os.Process.myPid(),
                    android.os.Process.myUid()
                ) == 0 ||
                context.checkPermission(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    android.os.Process.myPid(),
                    android.os.Process.myUid()
                ) == 0
            ) {
                val weakReference = j0_2.i
                val locationManager: LocationManager
                // The LocationManager is cached through a WeakReference in j0_2.i and reused while
                // it is still reachable; otherwise it is fetched and the cache is refreshed.
                if (weakReference != null && weakReference.get() != null) {
                    locationManager = j0_2.i.get() as LocationManager
                } else {
                    locationManager = context.getSystemService("location") as LocationManager
                    j0_2.i = WeakReference(locationManager)
                }

                // From API 33 the fused provider is used; below that, getBestProvider with empty
                // Criteria also considers providers that are currently disabled.
                val provider = if (Build.VERSION.SDK_INT >= 33) {
                    "fused"
                } else {
                    locationManager.getBestProvider(Criteria(), false)
                }

                if (provider != null) {
                    try {
                        // getLastKnownLocation may return null. A SecurityException or
                        // IllegalArgumentException is logged and leaves the location null instead
                        // of failing construction.
                        location = locationManager.getLastKnownLocation(provider)
                    } catch (e: SecurityException) {
                        com.appodeal.ads.utils.Log.log(
                            "SDK",
                            "Location",
                            "failed to retrieve GPS location: permission not granted"
                        )
                    } catch (e2: IllegalArgumentException) {
                        com.appodeal.ads.utils.Log.log(
                            "SDK",
                            "Location",
                            "failed to retrieve GPS location: device has no GPS provider"
                        )
                    }
                }
            }
            this.secondary = location
            // Only a non-null result updates the shared value, so a failed lookup keeps the
            // previous instance's location for later reuse.
            if (location != null) {
                lastKnownLocation = location
            }
        } else {
            this.secondary = lastKnownLocation
        }

        this.tertiary = if (this.secondary as Location? != null) 1 else 0
    }

    /**
     * Kind 20 stores the lifecycle and background listener and starts an AtomicBoolean flag at
     * false.
     */
    public constructor(
        lifecycle: androidx.lifecycle.s_2,
        bgListener: com.moloco.sdk.acm.services.a_2
    ) {
        this.kind = 20
        this.primary = lifecycle
        this.secondary = bgListener
        this.tertiary = AtomicBoolean(false)
    }

    /**
     * Kind 12: the slots hold the callback, banner and size that the banner-listener methods cast
     * back.
     */
    public constructor(callback: UnifiedBannerCallback, bannerAd: MobileFuseBannerAd, adSize: MobileFuseBannerAd.AdSize) {
        this.kind = 12
        this.primary = callback
        this.secondary = bannerAd
        this.tertiary = adSize
    }

    /**
     * Kind 19 keeps the DAO, request scheduler and application lifecycle; the time provider
     * argument is not stored.
     */
    public constructor(
        metricsDAO: com.moloco.sdk.acm.db.i_2,
        timeProviderService: com.appodeal.ads.utils.reflection.a_2,
        requestScheduler: ConsentFlowHolder,
        applicationLifecycle: AppsFlyerComponents
    ) {
        this.kind = 19
        this.primary = metricsDAO
        this.secondary = requestScheduler
        this.tertiary = applicationLifecycle
    }

    /**
     * Kind 24: executeStreamRequest casts tertiary back to this WebClient.
     */
    public constructor(
        connectivityService: com.moloco.sdk.internal.services.c0_2,
        errorReportingService: com.moloco.sdk.internal.error.b_2,
        httpClient: WebClient
    ) {
        this.kind = 24
        this.primary = connectivityService
        this.secondary = errorReportingService
        this.tertiary = httpClient
    }

    public constructor(eventType: EventType, source: String, eventTaskParamsList: List<*>) {
        this.kind = 28
        this.primary = eventType
        this.secondary = eventTaskParamsList
        // Lower-casing with Locale.ENGLISH keeps the result independent of the device locale; for
        // example, "I" never becomes a dotless i.
        this.tertiary = source.lowercase(Locale.ENGLISH)
    }

    public constructor(type: GradientType, direction: GradientDirection, colors: List<*>) {
        this.kind = 29
        this.primary = type
        this.secondary = direction
        this.tertiary = colors
    }

    /**
     * Kind 22 holds the parser and time provider. The cache starts with an empty token, so the
     * first resolveCacheStatus asks for a refresh and the first updateCachedToken stores its token
     * unconditionally.
     */
    public constructor(
        bidTokenParser: io.sentry.hints.j,
        timeProviderService: com.moloco.sdk.internal.services.k_2
    ) {
        this.kind = 22
        this.primary = bidTokenParser
        this.secondary = timeProviderService
        this.tertiary = m_2("", "", com.moloco.sdk.internal.services.bidtoken.f_2.a)
    }

    public constructor(eventHandlers: Set<*>, metricsRecorder: com.moloco.sdk.acm.recorder.c_2) {
        this.kind = 25
        this.primary = eventHandlers
        this.secondary = metricsRecorder
        // Kind 25: the d_2 factory runs only on the first access to this lazy value.
        this.tertiary = lazy(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2(
                this,
                0
            ) as () -> Any?
        )
    }

    public constructor(primaryList: List<*>, secondaryList: List<*>) {
        this.kind = 26
        // Kind 26 obtains l1_2.a() before the two lists are stored and keeps it in tertiary.
        val vastTracker = l1_2.a()
        this.primary = primaryList
        this.secondary = secondaryList
        this.tertiary = vastTracker
    }

    /**
     * Kind 2 for observeLifecycle. tertiary starts null, so the first call has no earlier observer
     * to run.
     */
    public constructor(provider: androidx.lifecycle.c0_2) {
        this.kind = 2
        this.primary = androidx.lifecycle.b0_2(provider)
        // Bound to the main looper, so observers posted by observeLifecycle run on the main
        // thread.
        this.secondary = Handler(Looper.getMainLooper())
    }

    /**
     * Kind 0 keeps the configuration factory and body for prepare and builds the PluginKey from
     * the name and a descriptor of ClientPluginHolder parameterised by PluginConfigT.
     */
    public constructor(name: String, createConfiguration: () -> Any?, body: (Any?) -> Unit) {
        this.kind = 0
        this.primary = createConfiguration
        this.secondary = body
        val pluginClass = Reflection.getOrCreateKotlinClass(ClientPluginHolder::class.java)
        var type: KType? = null
        // Any failure while building the reflective type is swallowed, leaving type null; the key
        // is then built from the class alone.
        try {
            val parameter = Reflection.typeParameter(
                Reflection.getOrCreateKotlinClass(AppsFlyerComponents::class.java),
                "PluginConfigT",
                KVariance.INVARIANT,
                false
            )
            Reflection.setUpperBounds(parameter, Reflection.nullableTypeOf(Any::class.java))
            type = Reflection.typeOf(
                ClientPluginHolder::class.java,
                KTypeProjection.invariant(Reflection.typeOf(parameter))
            )
        } catch (e: Throwable) {
        }
        val typeDescriptor = TypeDescriptor(pluginClass, type)
        this.tertiary = PluginKey(name, typeDescriptor)
    }

    /**
     * Kind 1 builds an audio chain from the given processors followed by silence skipping and the
     * sonic processor. With two processors, for example, the chain has four slots and the added
     * processors sit at indices 2 and 3.
     */
    public constructor(processors: Array<AudioProcessor>) {
        this.kind = 1
        val silenceSkipper = SilenceSkipper()
        // A speed and pitch of 1.0 leave playback unchanged. Formats start as NOT_SET and the
        // buffers start empty until the chain is configured.
        val sonicProcessor = SonicProcessor().apply {
            speed = 1.0f
            pitch = 1.0f
            val notSet = AudioFormatSpec.NOT_SET
            pendingInputAudioFormat = notSet
            pendingOutputAudioFormat = notSet
            inputAudioFormat = notSet
            outputAudioFormat = notSet
            val emptyBuffer = AudioProcessor.EMPTY_BUFFER
            buffer = emptyBuffer
            shortBuffer = emptyBuffer.asShortBuffer()
            outputBuffer = emptyBuffer
            pendingOutputSampleRate = -1
        }
        // the given processors followed by silence skipping and the sonic processor
        val chain = arrayOfNulls<AudioProcessor>(processors.size + 2)
        this.primary = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        // The added processors are also kept in secondary and tertiary so they can be reached
        // without indexing into the chain.
        this.secondary = silenceSkipper
        this.tertiary = sonicProcessor
        chain[processors.size] = silenceSkipper
        chain[processors.size + 1] = sonicProcessor
    }

    public companion object {

        /**
         * Shared by every instance. It is written only by the kind-14 constructor when a lookup
         * succeeds, and read when that constructor skips the lookup.
         */
        @JvmField
        var lastKnownLocation: Location? = null

        /**
         * Runs a MetricsWriteJob on Dispatchers.IO, so the database write stays off the caller's
         * thread while the caller suspends until it completes.
         */
        @JvmStatic
        suspend fun insertMetricsBatch(
            component: AppsFlyerComponents,
            name: String,
            metric: com.moloco.sdk.acm.db.c_2,
            timestamp: Long,
            list: ArrayList<*>
        ) {
            withContext(
                Dispatchers.IO,
                MetricsWriteJob(name, component, metric, timestamp, list, null) as suspend CoroutineScope.() -> Any?
            )
        }

        /**
         * Builds a GET request for url, applies the timeouts from e_2, and runs it with the
         * kind-24 client held in tertiary.
         */
        @JvmStatic
        suspend fun executeStreamRequest(component: AppsFlyerComponents, url: String): Any? {
            val httpClient = component.tertiary as WebClient
            val request = RequestBuilder()
            RequestUrls.setUrl(request, url)
            Timeouts.configure(request, com.moloco.sdk.acm.db.e_2(component, 6))
            request.setMethod(RequestMethods.GET)
            return HttpCall(request, httpClient).execute()
        }

        /**
         * Prefixes the message with the current thread name and the "[sbt]" tag before logging it
         * through debugBuildLog.
         */
        @JvmStatic
        fun logDebug(message: String) {
            MolocoLogger.debugBuildLog(
                "ServerBidTokenCache",
                "[Thread: " + Thread.currentThread().name + "][sbt] " + message
            )
        }

        /**
         * Depth-first search in document order. The container itself is tested first, then each
         * child's id is tested before descending into it, non-element children are skipped, and
         * the first match wins. The container must also be an SvgElement, or the cast fails.
         */
        @JvmStatic
        fun findNodeById(container: SvgContainer, id: String): SvgElement? {
            val element = container as SvgElement
            if (id == element.id) {
                return element
            }
            for (child in container.children) {
                if (child !is SvgElement) {
                    continue
                }
                if (id == child.id) {
                    return child
                }
                if (child is SvgContainer) {
                    val found = findNodeById(child, id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        /**
         * Same search order as findNodeById, over VectorContainer and VectorElement nodes.
         */
        @JvmStatic
        fun findGroupNodeById(container: VectorContainer, id: String): VectorElement? {
            val element = container as VectorElement
            if (id == element.id) {
                return element
            }
            for (child in container.children) {
                if (child !is VectorElement) {
                    continue
                }
                if (id == child.id) {
                    return child
                }
                if (child is VectorContainer) {
                    val found = findGroupNodeById(child, id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        /**
         * Parses an SVG stream, unpacking gzip first when the stream starts with the gzip
         * signature. The stream is always closed, and the parser's document is returned, which can
         * be null. An SVGParseException thrown by the parser propagates to the caller.
         */
        @JvmStatic
        @Throws(SVGParseException::class)
        fun parseDocument(input: InputStream): AppsFlyerComponents? {
            var stream = input
            // The parser fields are reset explicitly before parse, so it starts with no document,
            // no current element and no pending style or metadata text.
            val svgParser = SvgParser()
            svgParser.document = null
            svgParser.currentElement = null
            svgParser.ignoring = false
            svgParser.inMetadataElement = false
            svgParser.metadataTag = null
            svgParser.metadataElementContents = null
            svgParser.inStyleElement = false
            svgParser.styleElementContents = null
            // Peeking at the header needs mark and reset, so streams without mark support are
            // wrapped in a BufferedInputStream first.
            if (!stream.markSupported()) {
                stream = BufferedInputStream(stream)
            }
            try {
                stream.mark(3)
                // The first byte is the low byte. For example, the bytes 0x1F and 0x8B give 31 +
                // 35,584 = 35,615. An empty stream gives -1 + (-1 shl 8) = -257 and is treated as
                // plain SVG.
                val header = stream.read() + (stream.read() shl 8)
                stream.reset()
                // 35615 (0x8b1f) is the gzip magic number read little-endian
                if (header == 35615) {
                    stream = BufferedInputStream(GZIPInputStream(stream))
                }
            } catch (e2: IOException) {
            }
            // An IOException while peeking is ignored, and parsing proceeds on the unwrapped
            // stream.
            try {
                stream.mark(4096)
                svgParser.parse(stream)
            } finally {
                // Close failures are only logged, so they cannot hide the parse result or an
                // exception thrown by parse.
                try {
                    stream.close()
                } catch (e3: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            return svgParser.document
        }
    }
}
