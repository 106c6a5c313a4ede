/*
 * Implements many unrelated callback and helper interfaces in one class: ad SDK listeners, WebView
 * message handling, a single-segment media index, image codec checks, CSS rule ordering, SVG
 * loading and network-list filtering from JSON settings. Each method casts the untyped delegate to
 * the type it needs, so a holder is only usable through the methods whose cast matches what its
 * constructor or later assignment stored there; any other call throws ClassCastException. The kind
 * number is set once at construction and chooses between branches in onCloseRequested, onFinish,
 * onTick and toString. The companion object parses SVG streams into a holder of kind 2 and applies
 * eCPM values to network JSON lists in place.
 */
package app.bridge3

import adview.AdViewHost
import android.content.Context
import android.graphics.Picture
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.room.y0_2
import anim.AnimationStates
import anim.DecaySpec
import boundary.LevelPlayAdMapper
import cached.CachedAd
import capabilities.Capabilities
import coil.compose.AsyncImagePainter
import coil.compose.AsyncImagePainter.State.Loading
import com.appodeal.ads.RestrictedData
import com.appodeal.ads.ShowError
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.utils.reflection.a_2
import com.applovin.impl.sdk.w_2
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.verve.ng.sdk.utils.svgparser.SVGParseException
import creative.BrokenCreativeEvent
import creative.PrivacySheetParams
import crypto.CryptoConfig
import dash.SegmentIndex
import diagnostics.AdLog
import dispatch.AdViewListener
import dispatch.EventTask
import download.DownloadTask
import drm.DrmSessionContract
import app.media3.EventDispatcher
import events.ActionEvent
import gesture.AnimationResult
import gesture.Animations
import gesture.ApproachAnimation
import gesture.ApproachContinuation
import image.ImageDecoderFactory
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashSet
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import jobs.Dispatcher
import jobs.Jobs
import jobs.TrackerJob
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.text.Charsets
import kotlin.text.Regex
import loader.Loadable
import loader.Loader
import loader.LoaderCallback
import app.overlay.AdLoadListener
import loading.AdRequest
import net.jalvovia.Logger2
import manifest.RangedUri
import media.Constants
import media.MimeTypes
import messaging.WebMessageData
import messaging.WebMessageListener
import model.LoadErrorAction
import mraid.MraidView
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ad.presenter.PhaseController
import platform.Sdk
import playback.PlaybackOptions
import ports.WebMessagePortImpl
import progress.ActionRunnable
import progress.ClosePath
import shared.ScrollScope
import app.ads.SuspendReceiver
import store.AdStore
import svg.CssRule
import svg.SvgParser
import app.analytics.VectorDocument
import sync.LoadState
import target.ImageTarget
import timing.AdEvents
import timing.CountdownListener
import tracking.ImpressionLevelMapper
import ui.MainThread
import vector.SvgImage
import video.BaseVideoAd
import viewability.ViewabilityListener

/**
 * One shared implementation for many small callbacks and holders; [kind] tells which one
 * this instance serves and [delegate] holds its state.
 */
class AdapterHolder(
    var delegate: Any?,
    val kind: Int
) :
    WebMessageListenerBoundaryInterface,
    ImageTarget,
    PhaseController,
    ApproachAnimation,
    SegmentIndex,
    com.appodeal.ads.adapters.iab.utils.b_2,
    com.appodeal.ads.adapters.iab.unified.a_2,
    LevelPlayInitListener,
    RewardedAd.RewardedAdListener,
    ViewabilityListener,
    ImageDecoderFactory,
    AdLoadListener,
    DrmSessionContract,
    CountdownListener,
    LoaderCallback {

    /**
     * The session storage object itself becomes the delegate; no copy is made.
     */
    constructor(sessionStorage: SuspendReceiver) : this(sessionStorage, 12)

    /**
     * The argument is ignored: the delegate is a fresh AtomicLong starting at zero, whatever
     * timeProviderService holds.
     */
    constructor(timeProviderService: a_2) : this(AtomicLong(0L), 15)

    /**
     * The view is held weakly, so every listener below that reads it does nothing once the view
     * has been collected and get() returns null.
     */
    constructor(adView: AdViewHost) : this(WeakReference(adView), 18)

    /**
     * A missing or non-object "settings" entry gives an empty JSONObject, so the settings readers
     * never see a null delegate.
     */
    constructor(json: JSONObject) : this(json.optJSONObject("settings") ?: JSONObject(), 11)

    /**
     * Only the asset loader is kept as delegate; contentEncoder is not used.
     */
    constructor(
        localAssetLoader: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.l_2,
        contentEncoder: a_2
    ) : this(localAssetLoader, 17) {
        // The margin handler is created but not kept.
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.m_2()
    }

    /**
     * Wraps the context in a new com.facebook.appevents.k_2 with a null second argument and stores
     * that as delegate.
     */
    constructor(context: Context) : this(com.facebook.appevents.k_2(context, null), 14)

    // Creates the default delegate for the given kind.
    constructor(kind: Int) : this(null, kind) {
        // Kinds not listed keep the null delegate from the primary constructor; kind 5 sets it to
        // null explicitly, and addSorted later creates the rule list lazily.
        when (kind) {
            5 -> delegate = null
            13 -> {
                // The preferences are opened in private mode (0) from the context returned by
                // com.facebook.j.a().
                val context = com.facebook.j.a()
                delegate =
                    context.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
            }

            // Matches lowercase dotted names with at least two segments, each starting with a
            // letter: "com.example" matches, while "com" or "Com.example" do not.
            16 -> delegate = Regex("^[a-z][a-z0-9]*(\\.[a-z][a-z0-9]*)+$")
            // A single-thread executor runs submitted tasks one at a time in submission order.
            21 -> delegate = Executors.newSingleThreadExecutor()
            22 -> delegate = a_2(29)
            23 -> delegate = PlaybackOptions(false, 5, 1.0f, 0)
            26 -> delegate = com.unity3d.services.ads.token.a_2(17)
        }
    }

    /**
     * Empty no-op helpers; none of them has a caller in this class.
     */
    private fun ignoreTick(value: Long) {}
    private fun releaseResources() {}
    private fun resetState() {}
    private fun clearState() {}

    /**
     * The DRM session members return fixed values; only drmError depends on the delegate, which
     * must be a DrmSessionException.
     */
    override val sessionId: UUID
        get() = Constants.EMPTY_UUID

    override val priority: Int
        get() = 1

    override val source: CryptoConfig?
        get() = null

    override val drmError: DrmSessionException
        get() = delegate as DrmSessionException

    override fun setListener(listener: EventDispatcher) {}

    override fun removeListener(listener: EventDispatcher) {}

    /**
     * No scheme name is reported as supported.
     */
    override fun isSupported(name: String): Boolean {
        return false
    }

    /**
     * Picks a pixel size from the document and renders at that size, rounding each dimension up
     * with ceil.
     */
    fun renderPicture(): Picture {
        val svg = delegate as SvgImage
        val vectorDocument = svg.root as VectorDocument
        val viewBox = vectorDocument.viewBox
        val width = vectorDocument.width
        // Both explicit width and height are used directly when present and neither has unit code
        // 9.
        if (width != null && width.unit != 9) {
            val height = vectorDocument.height
            if (height != null && height.unit != 9) {
                val widthValue = width.floatValue()
                val heightValue = (svg.root as VectorDocument).height.floatValue()
                return svg.renderToPicture(
                    Math.ceil(widthValue.toDouble()).toInt(),
                    Math.ceil(heightValue.toDouble()).toInt()
                )
            }
        }
        // With only a usable width plus a viewBox, height follows the viewBox aspect ratio: width
        // 100 and viewBox 200x300 give ceil(300*100/200) = 150.
        if (width != null && viewBox != null) {
            val widthValue = width.floatValue()
            return svg.renderToPicture(
                Math.ceil(widthValue.toDouble()).toInt(),
                Math.ceil(((viewBox.height * widthValue) / viewBox.width).toDouble()).toInt()
            )
        } else {
            // With a height and viewBox but no width, width is derived the same way; with neither,
            // the picture falls back to 512x512.
            val height = vectorDocument.height
            return if (height == null || viewBox == null) {
                svg.renderToPicture(512, 512)
            } else {
                val heightValue = height.floatValue()
                svg.renderToPicture(
                    Math.ceil(((viewBox.width * heightValue) / viewBox.height).toDouble()).toInt(),
                    Math.ceil(heightValue.toDouble()).toInt()
                )
            }
        }
    }

    // Image formats decodable on this SDK level get full support, other images partial support.
    override fun getImageCodecSupport(format: androidx.media3.common.b_2): Int {
        // A null or non-image MIME type skips the switch and yields the lowest capability value.
        val mimeType = format.m
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            val sdkInt = Sdk.VERSION
            when (mimeType) {
                "image/avif" -> {
                    if (sdkInt >= 34) {
                        return Capabilities.create(4, 0, 0, 0)
                    }
                }

                "image/heic", "image/heif" -> {
                    if (sdkInt >= 26) {
                        return Capabilities.create(4, 0, 0, 0)
                    }
                }

                "image/jpeg", "image/webp",
                "image/bmp", "image/png" -> {
                    return Capabilities.create(4, 0, 0, 0)
                }
            }
            // Image types not matched above, and AVIF or HEIC/HEIF on older SDKs, land here; for
            // example "image/avif" on SDK 33 falls through to this value.
            return Capabilities.create(1, 0, 0, 0)
        }
        return Capabilities.create(0, 0, 0, 0)
    }

    /**
     * Tries the converter's y first, then z widened to Float, then the text from toStringValue
     * parsed as a float; a null input or failing parse returns null.
     */
    fun toFloat(value: Any?): Float? {
        val converter = delegate as a_2
        if (value != null) {
            val float = converter.y(value)
            if (float != null) {
                return float
            }

            val integer = converter.z(value)
            if (integer != null) {
                return integer.toFloat()
            }

            // A string such as "3.5" that neither y nor z accepted is parsed here to 3.5f; text
            // like "abc" throws, is logged and gives null.
            val stringValue = toStringValue(value)
            return if (stringValue != null) {
                try {
                    stringValue.toFloat()
                } catch (e: Exception) {
                    Logger2.log(e)
                    null
                }
            } else {
                null
            }
        }
        return null
    }

    /**
     * Tries z, then a Double, then y, then the converter's A text; fractional values are truncated
     * toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
     */
    fun toInteger(value: Any?): Int? {
        val converter = delegate as a_2
        if (value != null) {
            val integer = converter.z(value)
            if (integer != null) {
                return integer
            }

            val double = value as? Double
            if (double != null) {
                return double.toInt()
            }

            val float = converter.y(value)
            if (float != null) {
                return float.toInt()
            }

            // Only A's text is parsed here, not value.toString(), so a string like "3.5" fails
            // toInt, is logged and yields null.
            val stringValue = converter.A(value)
            return if (stringValue != null) {
                try {
                    stringValue.toInt()
                } catch (e: Exception) {
                    Logger2.log(e)
                    null
                }
            } else {
                null
            }
        }
        return null
    }

    /**
     * Prefers the converter's A result and falls back to toString(), logging and returning null if
     * that throws.
     */
    fun toStringValue(value: Any?): String? {
        if (value == null) return null

        val converter = delegate as a_2
        converter.A(value)?.let { return it }

        return try {
            value.toString()
        } catch (e: Exception) {
            Logger2.log(e)
            null
        }
    }

    override fun onCloseRequested() {
        // Only kind 3 reacts; every other kind ignores the request.
        when (kind) {
            3 -> {
                val controller = delegate as ClosePath
                ImpressionLevelMapper.log(controller.logTag, false, "notifyPlaceholderClosed")
                // The close action runs later on the main thread, not inside this callback.
                MainThread.post(ActionRunnable(controller, 1))
            }
        }
    }

    override fun onOpened() {}

    override fun onResumed() {}

    /**
     * Unlike onCloseRequested, this runs for every kind and logs the same message before posting
     * the same action.
     */
    override fun onClosed() {
        val controller = delegate as ClosePath
        ImpressionLevelMapper.log(controller.logTag, false, "notifyPlaceholderClosed")
        MainThread.post(ActionRunnable(controller, 1))
    }

    override fun onPrivacySheetRequested(privacySheetParams: PrivacySheetParams) {}

    override fun onCompleted() {
        (this.delegate as ClosePath).tracker.onComplete()
    }

    override fun onPaused() {}

    /**
     * The index describes exactly one segment covering the whole period: segment 0 starts at time
     * 0, lasts the full period duration and resolves to the RangedUri held in delegate.
     */
    override fun getAvailableSegmentCount(nowUnixTimeUs: Long, availabilityStartTimeUs: Long): Long {
        return 1
    }

    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun getFirstAvailableSegmentNum(nowUnixTimeUs: Long, availabilityStartTimeUs: Long): Long {
        return 0
    }

    override fun getFirstSegmentNum(): Long {
        return 0
    }

    override fun getNextSegmentAvailableTimeUs(nowUnixTimeUs: Long, availabilityStartTimeUs: Long): Long {
        // Returned for every input; the next-segment time never depends on the clock values passed
        // in.
        return -9223372036854775807L
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0
    }

    override fun getSegmentUrl(segmentNum: Long): RangedUri {
        return this.delegate as RangedUri
    }

    /**
     * Advertises these two features to the WebView support library so it can route posted
     * messages, including array buffers, to onPostMessage.
     */
    override fun getSupportedFeatures(): Array<out String?> {
        return arrayOf("WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0
    }

    override fun onActionEvent(actionEvent: ActionEvent) {
        // Reports the event with no error; onActionEventError uses the same path but passes its
        // error and does not log.
        val adView = (this.delegate as WeakReference<*>).get() as AdViewHost?
        adView?.let { host ->
            ImpressionLevelMapper.log(host.logTag, false, "onViewabilityEvent (%s)", actionEvent)
            host.reportEvent(actionEvent, null)
        }
    }

    /**
     * Forwards the value to the function stored as delegate.
     */
    override fun i(value: com.appodeal.ads.adapters.iab.utils.a_2) {
        val callback = delegate as (com.appodeal.ads.adapters.iab.utils.a_2) -> Unit
        callback.invoke(value)
    }

    /**
     * Always true, regardless of kind or delegate.
     */
    override fun isExplicit(): Boolean {
        return true
    }

    // Inlines mraid.js and wraps the ad into a sandboxed base64 iframe next to the bridge script.
    @Throws(IOException::class)
    fun buildMraidHtml(html: String): String {
        // Both scripts are read through the loader's a(); its IOException propagates to the
        // caller.
        val assetLoader =
            this.delegate as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.l_2
        val mraidJs = assetLoader.a("mraid.js")
        val mraidBridgeJs = assetLoader.a("mraid-bridge.js")
        // The replacement only hits the exact tag text shown, matched case-sensitively; other
        // spellings of the script tag stay as external references.
        val content = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.m_2.a(html).replace(
            "<script src=\"mraid.js\"></script>",
            "<script>$mraidJs</script>",
            false
        )

        // trimIndent strips common leading whitespace before encoding, so the iframe receives the
        // text as UTF-8 bytes in base64 without padding.
        val bytes = content.trimIndent().toByteArray(Charsets.UTF_8)
        val b64 = Base64.encodeToString(bytes, Base64.NO_PADDING)

        // The bridge script runs in the outer page while the ad runs in the iframe;
        // allow-same-origin together with allow-scripts lets the inner document keep script access
        // under its own origin.
        return ("\n            <script>" + mraidBridgeJs
                + "</script>\n            <iframe id=\"adFrame\"\n                style=\"width:100vw; height:100vh; border:none;\"\n                src=\"data:text/html;base64,"
                + b64
                + "\"\n                sandbox=\"allow-scripts allow-same-origin\"\n            >\n            </iframe>\n        ").trimIndent()
    }

    /**
     * Removes, in place, each entry whose non-empty status or name appears in the disable_networks
     * array stored under the key that m_2.d gives for this ad type.
     */
    fun removeDisabledNetworks(list: ArrayList<JSONObject>, type: AdType) {
        try {
            val disabledNetworks = (this.delegate as JSONObject).optJSONObject("disable_networks")
            var array: JSONArray? = disabledNetworks?.optJSONArray(com.facebook.appevents.m_2.d(type))
            // A missing object or array is treated as an empty list, which leaves the list
            // untouched.
            if (array == null) {
                array = JSONArray()
            }
            if (array.length() != 0) {
                val networks = HashSet<String>(array.length())
                for (index in 0 until array.length()) {
                    networks.add(array.getString(index))
                }
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val network = iterator.next()
                    val status: String? = network.optString("status", null)
                    val name: String? = network.optString("name", null)
                    // Either field alone is enough: {"status":"x","name":"y"} is removed if "x" or
                    // "y" is disabled.
                    if (status != null && !status.isEmpty() && networks.contains(status) ||
                        name != null && !name.isEmpty() && networks.contains(name)
                    ) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed; entries removed before the failure stay
            // removed.
            com.appodeal.ads.utils.Log.log(e)
        }
    }

    override fun approach(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onRemainingDistanceUpdated: (Float) -> Unit,
        continuation: ApproachContinuation
    ): Any? {
        // The decay starts from value 0 with the fling velocity, and its target takes the sign of
        // the velocity with the magnitude of the offset: offset -120 with velocity 300 gives 120.
        val animationState = AnimationStates.create(0.0f, 28, velocity)
        val abs = Math.abs(offset)
        val result = Animations.animateDecay(
            scope,
            Math.signum(velocity) * abs,
            offset,
            animationState,
            delegate as DecaySpec,
            onRemainingDistanceUpdated,
            continuation
        )
        // When the animation suspends, the marker is passed back so the coroutine machinery
        // resumes it later; otherwise the finished result is returned.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as AnimationResult
    }

    /**
     * Checks the JSON text of disable_type for the quoted type name, so "banner" matches the
     * element "banner" but not "banner_x"; with no array the type counts as enabled.
     */
    fun isTypeDisabled(adType: AdType): Boolean {
        val settings = this.delegate as JSONObject
        val disabledTypes = settings.optJSONArray("disable_type")
        return disabledTypes?.toString()?.contains("\"" + com.facebook.appevents.m_2.d(adType) + "\"") ?: false
    }

    override fun onViewabilityShown() {
        // Does nothing once the weakly held view is gone.
        val adView = (this.delegate as WeakReference<*>).get() as AdViewHost?
        adView?.let { host ->
            ImpressionLevelMapper.log(host.logTag, false, "onViewabilityShown")
            host.markVisible(true)
        }
    }

    override fun onAdLoaded() {
        // ConcurrentHashMap rejects null keys and values, so a null request key or cached ad
        // throws here; an existing entry for the same key is replaced.
        val holder = this.delegate as y0_2
        ((holder.e as AdStore).ads as ConcurrentHashMap<Any?, Any?>)
            .put((holder.d as AdRequest).key, holder.c as CachedAd)
    }

    override fun onClick(ad: RewardedAd) {
        (delegate as UnifiedRewardedCallback).onAdClicked()
    }

    override fun onDismiss(ad: RewardedAd) {
        (delegate as UnifiedRewardedCallback).onAdClosed()
    }

    override fun onDisplay(ad: RewardedAd) {
        (delegate as UnifiedRewardedCallback).onAdShown()
    }

    /**
     * Show failures are reported with a fixed network label and no underlying cause.
     */
    override fun onFailedToShow(ad: RewardedAd) {
        (delegate as UnifiedRewardedCallback)
            .onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback("MyTargetRewarded", null))
    }

    override fun onFinish() {
        when (kind) {
            // For kind 27 the countdown end reveals the MRAID close button and hides the countdown
            // close view; any bridge or view that is null is skipped.
            27 -> {
                val mraidView = delegate as MraidView
                val mraidBridge = mraidView.mraidBridge
                if (mraidBridge != null) {
                    mraidBridge.mraidShowCloseButton()
                }
                val view: View? = mraidView.closeView
                if (view != null) {
                    view.setVisibility(View.GONE)
                }
            }

            else -> {
                // Every other kind treats the timer end as a load timeout: stop the timer, report
                // the event, log and mark the ad failed.
                val videoAd = delegate as BaseVideoAd
                videoAd.stopTimer()
                AdEvents.report(videoAd.adSession, 18)

                val finishError = "Ad processing timeout"
                val info = if (TextUtils.isEmpty(finishError)) "Unknown error" else finishError
                AdLog.error("BaseVideoAdInternal", "Ad fails to load: $info")

                // The ad is marked not loaded and released before the listener hears of the
                // failure, so the listener sees the released state; without a listener only a
                // warning is logged.
                videoAd.status = 200
                videoAd.loaded = false
                videoAd.release()
                val listener = videoAd.listener
                if (listener != null) {
                    listener.onAdLoadFailed()
                } else {
                    AdLog.warn("BaseVideoAdInternal", "Warning: empty listener", null)
                }
            }
        }
    }

    /**
     * Both outcomes clear b and post the same runnable to the main looper; they differ only in the
     * value written to c.
     */
    override fun onInitFailed(error: LevelPlayInitError) {
        logInternal(
            "LevelPlayInitializer",
            "onInitFailed. Message: ${error.errorMessage}, code: ${error.errorCode}"
        )
        val initializer = delegate as com.appodeal.ads.adapters.level_play.c_2
        initializer.c.set(false)
        initializer.b.set(false)
        Handler(Looper.getMainLooper()).post(w_2(initializer, 11))
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        logInternal("LevelPlayInitializer", "onInitSuccess")
        val initializer = delegate as com.appodeal.ads.adapters.level_play.c_2
        initializer.c.set(true)
        initializer.b.set(false)
        Handler(Looper.getMainLooper()).post(w_2(initializer, 11))
    }

    override fun onLoad(ad: RewardedAd) {
        (delegate as UnifiedRewardedCallback).onAdLoaded()
    }

    /**
     * The network's message and code are printed first; the load failure itself is passed on with
     * a null error.
     */
    override fun onNoAd(error: IAdLoadingError, ad: RewardedAd) {
        val callback: UnifiedAdCallback = delegate as UnifiedRewardedCallback
        callback.printError(error.message, error.code)
        callback.onAdLoadFailed(null)
    }

    override fun onPostMessage(
        originalSource: WebView,
        messageHandler: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxyHandler: InvocationHandler
    ) {
        // The raw handler is cast to the message boundary interface before its ports and payload
        // are read.
        val message = LevelPlayAdMapper.castTo(
            WebMessageBoundaryInterface::class.java,
            messageHandler
        ) as WebMessageBoundaryInterface
        // Each incoming port handler is wrapped in its own WebMessagePortImpl.
        val sentPorts = message.getPorts().map {
            val port = WebMessagePortImpl()
            port.boundaryInterface = LevelPlayAdMapper.castTo(
                WebMessagePortBoundaryInterface::class.java,
                it
            ) as WebMessagePortBoundaryInterface
            port
        }.toTypedArray()
        // When the payload feature is not available, the legacy getData() string is used instead.
        val data = if (WebFeatures.MESSAGE_PAYLOAD.isSupportedByWebView()) {
            val impl = LevelPlayAdMapper.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                message.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            // 0 is a string payload, 1 an array buffer
            when (impl.getType()) {
                0 -> WebMessageData(impl.getAsString())
                1 -> WebMessageData(impl.getAsArrayBuffer())
                else -> null
            }
        } else {
            WebMessageData(message.getData())
        }
        // A payload of any other type leaves data null, so the message is dropped and the listener
        // is never called.
        if (data != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface = LevelPlayAdMapper.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxyHandler
            ) as JsReplyProxyBoundaryInterface

            // getOrCreatePeer returns the peer already tied to this reply proxy or creates one, so
            // repeated messages through one proxy share a single JsReplyProxyImpl.
            val originReply = replyProxy.getOrCreatePeer(
                com.google.firebase.installations.a_2(replyProxy, 5)
            ) as JsReplyProxyImpl
            (delegate as WebMessageListener).onPostMessage(originalSource, data, sourceOrigin, isMainFrame,
                originReply)
        }
    }

    /**
     * A granted reward is passed on as onAdFinished; the reward contents are not used.
     */
    override fun onReward(reward: Reward, ad: RewardedAd) {
        (delegate as UnifiedRewardedCallback).onAdFinished()
    }

    override fun onTick(time: Long) {
        when (this.kind) {
            // For kind 27 the close view shows the time left: duration 5000 and time 1200 give
            // 3800.
            27 -> {
                val mraidView = delegate as MraidView
                val closeView = mraidView.closeView
                if (closeView != null) {
                    closeView.update((mraidView.duration.toInt() - time).toInt(), mraidView.duration)
                }
            }

            else -> {}
        }
    }

    /**
     * Guarded by the weak reference like the other viewability callbacks; an out-of-screen event
     * is logged before markHidden is called.
     */
    override fun onViewabilityChanged(viewable: Boolean) {
        val adView = (this.delegate as WeakReference<*>).get() as AdViewHost?
        adView?.let { host ->
            if (viewable) {
                host.markVisible(false)
            } else {
                ImpressionLevelMapper.log(host.logTag, false, "onViewOutOfScreen")
                host.markHidden()
            }
        }
    }

    /**
     * Cancelled and started loads are ignored; only completion and error reach the download task.
     */
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {}

    override fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {}

    // Keeps the rules ordered by ascending specificity; equal ones keep their insertion order.
    fun addSorted(rule: CssRule) {
        // A holder that has not stored any rule yet gets its list created on the first insert.
        if (delegate == null) {
            delegate = LinkedList<CssRule>()
        }
        val linkedList = delegate as LinkedList<CssRule>
        val listIterator = linkedList.listIterator()
        while (listIterator.hasNext()) {
            val nextIndex = listIterator.nextIndex()
            // The strict comparison puts a new rule after all rules of equal specificity: with
            // specificities [1, 2, 2, 5], adding 2 inserts at index 3, before the 5.
            if (listIterator.next().selector.specificity > rule.selector.specificity) {
                linkedList.add(nextIndex, rule)
                return
            }
        }
        // Reached when no existing rule is more specific, including on an empty list.
        linkedList.add(rule)
    }

    override fun toString(): String {
        when (kind) {
            // Kind 5 prints every stored rule on its own line; with no list yet it returns an
            // empty string.
            5 -> {
                return if (delegate == null) {
                    ""
                } else {
                    val text = StringBuilder()
                    for (entry in delegate as LinkedList<*>) {
                        text.append((entry as CssRule).toString())
                        text.append('\n')
                    }
                    text.toString()
                }
            }

            else -> {}
        }

        return super.toString()
    }

    /**
     * Merges rule by rule through addSorted, so each rule from other goes after existing rules of
     * equal specificity; a holder without rules contributes nothing.
     */
    fun addAllSorted(other: AdapterHolder) {
        if (other.delegate != null) {
            if (delegate == null) {
                delegate = LinkedList<CssRule>()
            }
            for (rule in other.delegate as LinkedList<*>) {
                addSorted(rule as CssRule)
            }
        }
    }

    /**
     * Copies every field of the delegate's parameters into a new c_2, with s in the second
     * constructor position.
     */
    override fun b(s: String, listener: AdViewListener) {
        val params = delegate as com.appodeal.ads.adapters.iab.vast.unified.c_2

        val restrictedData: RestrictedData = params.b
        val first = params.d
        val second = params.e
        val timeout = params.f
        val count = params.g
        val flag = params.h
        val updated =
            com.appodeal.ads.adapters.iab.vast.unified.c_2(restrictedData, s, first, second, count, timeout, flag)

        val handler = (listener.owner as com.appodeal.ads.adapters.iab.unified.i_2).f
        // Sends the new parameters as message 1 through the handler f of the listener's owner, so
        // they are handled on that handler's thread.
        handler.sendMessage(handler.obtainMessage(1, updated))
    }

    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val task = delegate as DownloadTask
        // The flag is read under the shared LoadState lock so it matches the value last written
        // under that lock.
        val ready = synchronized(LoadState.LOCK) {
            LoadState.active
        }
        // When loading is no longer active, the task fails with an IOException wrapping a
        // ConcurrentModificationException and finish() is not called.
        if (!ready) {
            val error = IOException(ConcurrentModificationException())
            task.callback.onFailure(error)
            return
        }
        task.finish()
    }

    /**
     * The tracker job is submitted first; then both scheduled tracker jobs are cancelled.
     */
    override fun onDestroyed() {
        val tracker = (delegate as ClosePath).tracker
        Dispatcher.submit(TrackerJob(tracker, 1))
        Jobs.cancel(tracker.startJob)
        Jobs.cancel(tracker.stopJob)
    }

    override fun onJalveRex(jalveRexEvent: BrokenCreativeEvent) {
        val controller = delegate as ClosePath
        ImpressionLevelMapper.log(controller.logTag, false, "notifyJalveRexEvent")
        // Like the close callbacks, the event is logged here and handled later on the main thread.
        MainThread.post(EventTask(6, controller, jalveRexEvent))
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        (delegate as DownloadTask).callback.onFailure(error)
        // Any error fails the task right away, and DONT_RETRY stops the loader from trying again.
        return Loader.DONT_RETRY
    }

    override fun onStart(drawable: Drawable?) {
        val painter = delegate as AsyncImagePainter
        // The placeholder drawable, if any, is converted by painter.e into the Loading state; with
        // no drawable the Loading state carries null.
        painter.f(Loading(if (drawable != null) painter.e(drawable) else null))
    }

    override fun onActionEventError(
        actionEvent: ActionEvent,
        error: com.appodeal.ads.network.httpclients.verification.a_2
    ) {
        val adView = (this.delegate as WeakReference<*>).get() as AdViewHost?
        if (adView != null) {
            adView.reportEvent(actionEvent, error)
        }
    }

    companion object {
        // Copies the eCPM onto matching networks unless they are capped or share their network with another entry.
        @JvmStatic
        @Throws(JSONException::class)
        fun applyEcpm(
            networks: ArrayList<JSONObject>,
            enabledNetworks: HashSet<String>,
            ecpmValues: JSONObject
        ) {
            // An empty enabled set leaves the list unchanged.
            if (!enabledNetworks.isEmpty()) {
                val iterator = networks.iterator()
                outer@ while (iterator.hasNext()) {
                    val network = iterator.next()
                    // The lookup key is name when it is non-empty, otherwise status.
                    var key: String? = network.optString("status", null)
                    val name: String? = network.optString("name", null)
                    if (name != null && !name.isEmpty()) {
                        key = name
                    }
                    if (key != null && !key.isEmpty() && enabledNetworks.contains(key)) {
                        // A true cap removes the entry; a false cap sets its eCPM at once,
                        // skipping the duplicate check below.
                        if (network.has("cap")) {
                            if (network.getBoolean("cap")) {
                                iterator.remove()
                                continue
                            }
                            // getDouble throws JSONException when ecpmValues has no number for the
                            // key, stopping the loop partway.
                            network.put("ecpm", ecpmValues.getDouble(key))
                            continue
                        }
                        val id = network.optString("id")
                        var value = network.optString("status")
                        val value2: String? = network.optString("name", null)
                        if (value2 != null && !value2.isEmpty()) {
                            value = value2
                        }
                        // Entries with the same id, including this one, are skipped; if any other
                        // entry resolves to the same name-or-status, no eCPM is set. {id:1,name:x}
                        // and {id:2,name:x} without cap both stay unpriced.
                        for (other in networks) {
                            val otherId = other.optString("id")
                            if (otherId != null && otherId == id) {
                                continue
                            }
                            var otherValue = other.optString("status")
                            val otherName: String? = other.optString("name", null)
                            if (otherName != null && !otherName.isEmpty()) {
                                otherValue = otherName
                            }
                            if (otherValue != null && otherValue == value) {
                                continue@outer
                            }
                        }
                        network.put("ecpm", ecpmValues.getDouble(key))
                    }
                }
            }
        }

        @JvmStatic
        @Throws(SVGParseException::class)
        fun parseSvg(inputStream: InputStream): AdapterHolder {
            // Parser fields are reset before use, so no state from an earlier parse carries over.
            val svgParser = SvgParser()

            svgParser.document = null
            svgParser.currentElement = null
            svgParser.ignoring = false
            svgParser.inMetadataElement = false
            svgParser.metadataTag = null
            svgParser.metadataElementContents = null
            svgParser.inStyleElement = false
            svgParser.styleElementContents = null

            var stream = inputStream
            // mark/reset needs a stream that supports it, so others are wrapped in a buffer first.
            if (!stream.markSupported()) {
                stream = BufferedInputStream(stream)
            }
            try {
                stream.mark(3)
                // The first two bytes are combined low byte first and compared with the gzip
                // header signature; a match swaps in a decompressing, buffered stream.
                val gzipMagic = stream.read() + (stream.read() shl 8)
                stream.reset()
                if (gzipMagic == GZIPInputStream.GZIP_MAGIC) {
                    stream = GZIPInputStream(stream)
                    stream = BufferedInputStream(stream)
                }
            } catch (ignored: IOException) {
            }
            val svgDocument = try {
                try {
                    // Up to 4096 bytes are peeked and then reset, so the parser still reads from
                    // the start of the document.
                    stream.mark(4096)
                    val bytes = ByteArray(4096)
                    val read = stream.read(bytes)
                    val fileContents = String(bytes, 0, read)

                    stream.reset()
                    // Documents that declare entities go to the SAX parser; all others go to the
                    // pull parser.
                    if (fileContents.contains("<!ENTITY ")) {
                        svgParser.parseWithSax(stream)
                    } else {
                        svgParser.parseWithPullParser(stream)
                    }
                    svgParser.document
                } catch (e: IOException) {
                    Log.e(
                        "SVGParser",
                        "Error occurred while performing check for entities.  File may not be parsed correctly if it contains entity definitions.",
                        e
                    )
                    // If the peek fails, parsing goes ahead with the pull parser, which does not
                    // handle entity definitions.
                    svgParser.parseWithPullParser(stream)
                    svgParser.document
                }
            } catch (e: Throwable) {
                // On any parse failure the stream is closed and the original exception is
                // rethrown.
                try {
                    stream.close()
                } catch (closeError: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
                throw e
            }
            try {
                stream.close()
            } catch (e: IOException) {
                Log.e("SVGParser", "Exception thrown closing input stream")
            }
            // The parsed document is returned as the delegate of a new kind-2 holder.
            val result = AdapterHolder(2)
            result.delegate = svgDocument
            return result
        }
    }
}
