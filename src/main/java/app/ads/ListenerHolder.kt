/*
 * One listener class serves many unrelated callback roles: ad view event relays, DASH manifest
 * loading, media track naming, bid token requests, install referrer handling, network
 * initialization and native or fullscreen load results. Each instance plays one role, chosen by
 * kind when it is built. The secondary constructors choose the kind and decide what is stored in
 * target. Most callbacks cast target to the collaborator their role expects, so calling a method
 * on an instance built for another role throws ClassCastException. Ad view callbacks check tracker
 * flags and then post work to the UI thread, while the DASH callbacks update the parent source's
 * manifest state and schedule retries or timing loads.
 */
package app.ads

import adactions.ActionEvent
import adcache.AdCacheKey
import app.overlay.AdLoadListener
import adcontrol.AdController
import adcontrol.AdControllerListener
import adcontrol.AdPhaseController
import ads.LoadedAd
import adsdk.AdError
import adsdk.AdEventType
import adsdk.AdSource
import adsdk.BrokenCreativeEvent
import adsdk.PrivacySheetParams
import adstack.AdPhaseListener
import adstack.AdStack
import adstack.AdStackTask
import adstates.AdLifecycleEvent
import adstore.AdStore
import adview.AdViewErrorTask
import adview.AdViewListener
import adview.AdViewTask
import adview.BaseAdView
import android.content.ContentProviderClient
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.widget.TextView
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource.CleartextNotPermittedException
import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.upstream.Loader.UnexpectedLoaderException
import androidx.media3.ui.R
import androidx.room.PendingAdLoad
import animation.AnimationStates
import animation.DecaySpec
import audio.AudioEventTask
import audio.CodecAudioRenderer
import buffers.SizedBuffer
import callbacks.AdStackCallback
import com.amazon.device.ads.DTBAdSize
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonBidRequest
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.ContinuationCallback
import com.appodeal.ads.adapters.ironsource.IronSourceNetwork
import com.appodeal.ads.adapters.mobilefuse.native_ad.NativeAdData
import com.appodeal.ads.context.AppContextHolder
import com.appodeal.ads.ext.jsonArray
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.network.httpclients.verification.VerificationCallback
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.storage.KeyValueStore
import com.appodeal.ads.storage.PreferencesKind
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.utils.session.SessionRecord
import com.appodeal.ads.utils.session.SessionsJsonBuilder
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.facebook.FacebookSdk
import com.google.protobuf.InvalidProtocolBufferException
import com.ironsource.mediationsdk.logger.IronSourceError
import com.moloco.sdk.BidToken.BidTokenRequestV3
import com.moloco.sdk.BidToken.BidTokenResponseV3
import com.moloco.sdk.internal.ErrorDetails
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ResultFailure
import com.moloco.sdk.internal.ResultSuccess
import com.moloco.sdk.internal.services.bidtoken.BidTokenData
import com.moloco.sdk.internal.services.bidtoken.ClientTokenConfig
import com.moloco.sdk.internal.services.bidtoken.DeviceRequestInfo
import com.moloco.sdk.internal.services.bidtoken.HttpRequestInfo
import com.moloco.sdk.internal.services.bidtoken.TokenConfigDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ScreenMetrics
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRendererHolder
import com.my.target.common.models.IAdLoadingError
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.banners.NativePromoBanner
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.InitListener
import com.verve.ng.sdk.NextGenError
import content.ContentTypeSetter
import countdown.CountdownListener
import crashshield.CrashGuard
import dash.DashSource
import dash.IsoTimingParser
import dash.UtcTimestampCallback
import fonts.ContentQuery
import fullscreen.FullscreenAdapter
import http.AdHttpClient
import interstitial.InterstitialViewModel
import interstitialevents.InterstitialEventListener
import io.bidmachine.RequestTimeouts
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.sentry.hints.XsDateParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import loader.LoadCallback
import loader.ParsingTask
import loader.TaskLoader
import logging.AdLog
import manifest.DashManifestData
import mediautil.MediaLog
import mediautil.MediaUtil
import mime.MimeTypeResolver
import mraid.MraidAdController
import playback.CompletionListener
import protocol.ContentTypes
import protocol.Methods
import protocol.StatusCode
import referrer.ReferrerHandler
import request.RequestBuilder
import request.RequestBuilders
import response.ResponseHandle
import retry.RetryAction
import scheduling.MainExecutor
import snapping.ApproachAnimator
import snapping.ApproachResult
import snapping.DecayAnimations
import source.LoadInfo
import statement.PreparedRequest
import tasks.ActionEventTask
import textsupport.TextViewHelper
import threading.UiThread
import typeinfo.BodyType
import util.SdkUtils
import vastevents.RelayErrorTask
import vastevents.RelayPayloadTask
import vastevents.RelayTask
import vastevents.VastAdEventRelay
import videoad.VideoAdController
import videoevents.VideoAdListener

import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.reflect.typeOf

import org.json.JSONObject

/**
 * Shared listener whose behaviour is selected by [kind]; [target] holds the collaborator used for that kind.
 */
class ListenerHolder(@JvmField var target: Any?, @JvmField val kind: Int) : InterstitialEventListener,
    AdControllerListener, ApproachAnimator, LoadCallback<ParsingTask>, CompletionListener,
    AdViewListener<BaseAdView>, InitListener, NativeAd.NativeAdListener, IUnityAdsLoadListener,
    InstallReferrerStateListener, CountdownListener, AdLoadListener, ContentQuery, AdPhaseListener,
    VideoAdListener
{

    // Each secondary constructor passes a fixed kind, and some keep only one of their arguments as
    // target. Here the store becomes the target that saveSessions writes to.
    constructor(keyValueStorage: KeyValueStore) : this(keyValueStorage, 15)
    // Keeps the native callback that the native ad load, click and no-fill callbacks forward to.
    constructor(callback: UnifiedNativeCallback) : this(callback, 12)
    // Only the context holder is stored. requestConsentUpdate later reads the application context
    // from it, and the ConsentManager argument is not kept.
    constructor(consentManager: ConsentManager, contextProvider: AppContextHolder) : this(contextProvider, 14)
    // The renderer holder is the target that evaluateMraidScript and updateScreenMetrics send
    // JavaScript to.
    constructor(webView: TemplateRendererHolder) : this(webView, 18)
    // The view is wrapped in a WeakReference, so this holder does not keep it reachable.
    // notifyAdLoaded and notifyAdFailedToLoad do nothing once the view has been collected.
    constructor(adView: BaseAdView) : this(WeakReference(adView), 19)
    constructor(source: AdSource) : this(source, 22)
    // Only the HTTP client is stored; fetchBidToken casts target back to it. The request and
    // device info arguments are not kept.
    constructor(
        httpClient: AdHttpClient,
        httpRequestInfo: HttpRequestInfo,
        deviceRequestInfo: DeviceRequestInfo
    ) : this(httpClient, 17)
    // Kind 20 and kind 24 get a fresh container as target, and every other kind passed here starts
    // with a null target.
    constructor(kind: Int) : this(
        when (kind) {
            20 -> SizedBuffer(6)
            24 -> SparseArray<Any>()
            else -> null
        },
        kind
    )
    // Only the referrer client is kept; onInstallReferrerSetupFinished casts target to it. The
    // handler argument is dropped.
    constructor(client: InstallReferrerClient?, handler: ReferrerHandler?) : this(client, 16)
    // Resources is the target for the track labelling methods, which read their strings and list
    // format from it.
    constructor(resources: Resources) : this(resources, 7)
    constructor(view: TextView?) : this(TextViewHelper(view), 5)
    // Only the UUID is stored as target. The version, data and key ID arguments are not kept.
    constructor(uuid: UUID?, version: Int, data: ByteArray?, keyIds: Array<UUID>?) : this(uuid, 21)
    // acquireUnstableContentProviderClient can return null, which is why query and close both
    // treat a null target as a valid state.
    constructor(context: Context, uri: Uri) : this(context.getContentResolver().acquireUnstableContentProviderClient(uri), 26)

    companion object {

        // The builder sets no fields, so this is the default request message, which protobuf
        // serializes to an empty byte array.
        @JvmStatic
        fun buildBidTokenRequest(): ByteArray {
            return BidTokenRequestV3.newBuilder()
                .build()
                .toByteArray()
        }

        // Formats as "width,height". For example, a Rect(10, 20, 110, 70) gives "100,50".
        @JvmStatic
        fun formatRectSize(rect: Rect): String {
            return "${rect.width()},${rect.height()}"
        }

        // Formats as "left,top,width,height". For example, Rect(10, 20, 110, 70) gives
        // "10,20,100,50".
        @JvmStatic
        fun formatRectPosition(rect: Rect): String {
            return "${rect.left},${rect.top},${rect.width()},${rect.height()}"
        }

        // Returns a ResultSuccess holding BidTokenData or a ResultFailure with an error code, and
        // never throws for transport failures. Timeout maps to -101, unknown host to -102 and any
        // other send exception to -100. A non-OK status reports the HTTP status value, and an
        // unparsable body reports PARSE_ERROR.
        @JvmStatic
        suspend fun fetchBidToken(holder: ListenerHolder, url: String): Any {
            val response: ResponseHandle
            try {
                val client = holder.target as AdHttpClient
                val request = RequestBuilder()
                request.setMethod(Methods.POST)
                RequestBuilders.url(request, url)
                RequestBuilders.headers(request, BidTokenHeaders(holder))
                ContentTypeSetter.contentType(request, ContentTypes.PROTOBUF)
                request.body = buildBidTokenRequest()
                request.setBodyType(BodyType(ByteArray::class, runCatching { typeOf<ByteArray>() }.getOrNull()))
                // Caps the request at 2800 ms. Exceeding it surfaces as
                // HttpRequestTimeoutException, which the first catch below handles.
                RequestTimeouts.timeout(request, 2800L)
                request.setMethod(Methods.POST)
                response = PreparedRequest(request, client).execute() as ResponseHandle
            } catch (e: HttpRequestTimeoutException) {
                MolocoLogger.error("BidTokenApi", "Request timeout exception", e)
                return ResultFailure(ErrorDetails("bidtoken request failed due to timeout", -101))
            } catch (e: UnknownHostException) {
                MolocoLogger.error("BidTokenApi", "Unknown Host Request exception", e)
                return ResultFailure(ErrorDetails("bidtoken request failed due to not being able to connect to host", -102))
            } catch (e: Exception) {
                MolocoLogger.error("BidTokenApi", "Bid Token API Request exception", e)
                return ResultFailure(ErrorDetails("bidtoken request failed due to unknown exception", -100))
            }
            // Only an OK status reads the body. Any other status skips parsing and reaches the
            // final failure with that status value.
            if (response.status() == StatusCode.OK) {
                try {
                    val body = response.call().receiveBody(
                        BodyType(ByteArray::class, runCatching { typeOf<ByteArray>() }.getOrNull())
                    )
                    val parsed = BidTokenResponseV3.parseFrom(body as ByteArray)
                    val bidToken = parsed.bidToken
                    val pk = parsed.pk
                    return ResultSuccess(
                        BidTokenData(
                            bidToken,
                            pk,
                            if (parsed.hasClientTokenConfigs()) {
                                ClientTokenConfig(parsed.clientTokenConfigs.enableDbt)
                            } else {
                                TokenConfigDefaults.DEFAULT
                            }
                        )
                    )
                } catch (e: InvalidProtocolBufferException) {
                    return ResultFailure(ErrorDetails("Bidtoken parsing failed. Reason: $e", StatusCode.PARSE_ERROR.value))
                }
            }
            return ResultFailure(ErrorDetails("bidtoken request failed", response.status().value))
        }

        // Reads all six session_* keys. A missing key or a wrong type throws inside the block, and
        // the catch turns that into null, so a partly malformed entry yields no record instead of
        // one with gaps. The last three SessionRecord fields always start at 0.
        @JvmStatic
        fun parseSession(jsonObject: JSONObject): SessionRecord? {
            return try {
                with(jsonObject) {
                    val uuid = getString("session_uuid")
                    val id = getInt("session_id")
                    val uptime = getLong("session_uptime")
                    val uptimeMono = getLong("session_uptime_m")
                    val startTs = getLong("session_start_ts")
                    val startTsMono = getLong("session_start_ts_m")
                    SessionRecord(id, uuid, startTs, startTsMono, uptime, uptimeMono, 0L, 0L, 0L)
                }
            } catch (t: Throwable) {
                null
            }
        }
    }

    // Both tick handlers are private and have empty bodies, so they have no effect when called.
    private fun onDelayTick(millisUntilFinished: Long) {}
    private fun onIntervalTick(millisUntilFinished: Long) {}

    // Each call launches a new coroutine on the main dispatcher, so the script runs on the UI
    // thread even when called from elsewhere. Calls are not awaited, and their order depends on
    // the dispatcher's queue.
    fun evaluateMraidScript(script: String?) {
        CoroutineScope(Dispatchers.Main).launch {
            (target as TemplateRendererHolder).evaluateJavascript(script)
        }
    }

    // Posts the loaded task only if the view is still reachable and loadState.finish(true) returns
    // true. When finish returns false, nothing is logged or posted.
    fun notifyAdLoaded(adController: AdController) {
        val owner = (this.target as WeakReference<*>).get() as BaseAdView?
        if (owner != null && owner.loadState.finish(true)) {
            SdkUtils.log(owner.logger, false, "notifyAdLoaded")
            UiThread.post(AdViewTask(owner, 4))
        }
    }

    // Builds the language part of a track name. The language's display name is shown in the
    // current display locale with its first code point upper-cased, then joined with the role
    // label. If that gives nothing, format.label is used, and the empty string is returned when
    // neither exists.
    fun buildTrackLabel(format: Format): String {
        val language = format.language
        val label = format.label

        var displayName = ""
        // "und" is skipped, so a track tagged as undetermined gets no language name.
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val trackLocale = if (MediaUtil.SDK_INT >= 21) {
                Locale.forLanguageTag(language!!)
            } else {
                Locale(language!!)
            }
            val currentLocale = MediaUtil.displayLocale()
            displayName = trackLocale.getDisplayName(currentLocale)

            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Capitalizes by code point, not by char, so a first letter outside the BMP
                    // stays whole. For example, "français" becomes "Français".
                    val offset = displayName.offsetByCodePoints(0, 1)
                    displayName = displayName.substring(0, offset).uppercase(currentLocale) + displayName.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                displayName = ""
            }
        }

        val roleLabel = buildRoleLabel(format)
        // The role label is joined after the language. For example, "English" plus "Commentary" is
        // combined through the exo_item_list format.
        val tempCombinedLabel = joinLabels(displayName, roleLabel)

        val finalName = if (!TextUtils.isEmpty(tempCombinedLabel)) {
            tempCombinedLabel
        } else {
            if (!TextUtils.isEmpty(label)) label!! else ""
        }

        return finalName
    }

    // Each roleFlags bit that is set appends its label in a fixed order: alternate (2),
    // supplementary (4), commentary (8), then closed captions (either bit of 0x440). For example,
    // flags 0x0C give the supplementary label joined with the commentary label.
    fun buildRoleLabel(format: Format): String {
        val resources = target as Resources
        var roleLabel = ""

        if ((format.roleFlags and 2) != 0) {
            roleLabel = resources.getString(R.string.exo_track_role_alternate)
        }

        if ((format.roleFlags and 4) != 0) {
            roleLabel = joinLabels(roleLabel, resources.getString(R.string.exo_track_role_supplementary))
        }

        if ((format.roleFlags and 8) != 0) {
            roleLabel = joinLabels(roleLabel, resources.getString(R.string.exo_track_role_commentary))
        }

        if ((format.roleFlags and 0x440) != 0) {
            roleLabel = joinLabels(roleLabel, resources.getString(R.string.exo_track_role_closed_captions))
        }

        return roleLabel
    }

    // Returns a track name for display. For a video track this is role, resolution and bitrate;
    // for an audio track it is language with role, channel layout and bitrate; otherwise it is the
    // language label alone. When all of that is empty, an "unknown" string is used, which includes
    // the language if one is set.
    fun buildTrackName(format: Format): String {
        val res = this.target as Resources
        val sampleMimeType = format.sampleMimeType
        val bitrate = format.bitrate
        val channelCount = format.channelCount
        val height = format.height
        val width = format.width
        val codecs = format.codecs

        // When the MIME type does not give a track type (-1), the code checks the codec string,
        // then the video dimensions, then the audio channel and sample fields. Type 2 takes the
        // video branch below and type 1 takes the audio branch.
        var trackType = MimeTypeResolver.trackTypeOf(sampleMimeType)

        if (trackType == -1) {
            if (MimeTypeResolver.videoMimeOf(codecs) != null) {
                trackType = 2
            } else if (MimeTypeResolver.audioMimeOf(codecs) != null) {
                trackType = 1
            } else {
                // A width or height without a usable MIME type still counts as video. Only a
                // format that has neither dimensions nor channel count nor sample rate stays at
                // -1.
                if ((width != -1) || (height != -1)) {
                    trackType = 2
                } else if ((channelCount == -1) && (format.sampleRate == -1)) {
                    trackType = -1
                } else {
                    trackType = 1
                }
            }
        }

        var trackName = when (trackType) {
            2 -> {
                val roleLabel = buildRoleLabel(format)
                val resolutionLabel: String
                if ((width == -1) || (height == -1)) {
                    resolutionLabel = ""
                } else {
                    resolutionLabel = res.getString(R.string.exo_track_resolution, width, height)
                }

                val bitrateLabel: String
                if (bitrate == -1) {
                    bitrateLabel = ""
                } else {
                    // The bitrate is converted from bits per second to megabits for the format
                    // string. For example, 2,500,000 becomes 2.5.
                    val mbps = bitrate / 1.0E6f
                    bitrateLabel = res.getString(R.string.exo_track_bitrate, mbps)
                }

                joinLabels(roleLabel, resolutionLabel, bitrateLabel)
            }
            1 -> {
                val trackLabel = buildTrackLabel(format)
                val channelLabel: String

                // Channel count maps to a layout label: 1 is mono, 2 is stereo, 6 or 7 is 5.1
                // surround, 8 is 7.1 surround, and any other count of 3 or more is plain surround.
                // A count of -1 or below 1 gives no label.
                if ((channelCount != -1) && (channelCount >= 1)) {
                    channelLabel = if (channelCount != 1) {
                        if (channelCount != 2) {
                            if ((channelCount != 6) && (channelCount != 7)) {
                                if (channelCount != 8) {
                                    res.getString(R.string.exo_track_surround)
                                } else {
                                    res.getString(R.string.exo_track_surround_7_point_1)
                                }
                            } else {
                                res.getString(R.string.exo_track_surround_5_point_1)
                            }
                        } else {
                            res.getString(R.string.exo_track_stereo)
                        }
                    } else {
                        res.getString(R.string.exo_track_mono)
                    }
                } else {
                    channelLabel = ""
                }

                val bitrateLabel: String
                if (bitrate == -1) {
                    bitrateLabel = ""
                } else {
                    val mbps = bitrate / 1.0E6f
                    bitrateLabel = res.getString(R.string.exo_track_bitrate, mbps)
                }

                joinLabels(trackLabel, channelLabel, bitrateLabel)
            }
            else -> {
                buildTrackLabel(format)
            }
        }

        // Only an entirely empty name reaches this fallback. A language made only of whitespace or
        // control characters counts as absent.
        if (trackName.length == 0) {
            val language = format.language
            trackName = if ((language != null) && (language.trim { it <= ' ' }.isNotEmpty())) {
                res.getString(R.string.exo_track_unknown_name, language)
            } else {
                res.getString(R.string.exo_track_unknown)
            }
        }

        return trackName
    }

    // Skips empty items and folds the rest pairwise through the exo_item_list format. For example,
    // ("", "A", "B", "C") gives list(list(A, B), C), and a single non-empty item is returned as
    // is.
    fun joinLabels(vararg items: String): String {
        var combinedLabel = ""
        for (item in items) {
            if (item.length <= 0) {
                continue
            }
            combinedLabel = if (TextUtils.isEmpty(combinedLabel)) {
                item
            } else {
                (this.target as Resources).getString(R.string.exo_item_list, combinedLabel, item)
            }
        }
        return combinedLabel
    }

    // The error is always logged. It is forwarded to the renderer's event dispatcher only when
    // that dispatcher has a handler, and otherwise it is dropped after logging.
    fun onAudioSinkError(throwable: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", throwable)
        val dispatcher = (this.target as CodecAudioRenderer).eventDispatcher

        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(AudioEventTask(dispatcher, throwable, 6))
        }
    }

    // Emits OnComplete with an empty argument array.
    override fun onComplete() {
        val adapter = this.target as FullscreenAdapter
        val argsArray = arrayOf<Any>()

        adapter.events.emit(AdEventType.OnComplete, argsArray)
    }

    // Posts relay task 1 only when markShown returns true, so a repeated shown callback that the
    // tracker rejects is not relayed.
    override fun onAdShown(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        val isActive = relay.tracker.markShown()
        if (!isActive) return
        UiThread.post(RelayTask(relay, 1))
    }

    // Selection is fixed to "query = ?", so selectionArgs is expected to supply exactly that one
    // value. A null client or a RemoteException both return null, and the caller must handle a
    // missing cursor.
    override fun query(uri: Uri, projection: Array<String>, selectionArgs: Array<String>): Cursor? {
        val client = this.target as ContentProviderClient? ?: return null
        val cursor = try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }

        return cursor
    }

    // Closing is skipped when no provider client was acquired.
    override fun close() {
        val client = this.target as ContentProviderClient?

        if (client == null) return

        client.close()
    }

    // target doubles as the cache of the first result, so it must start as null or a Pair for this
    // kind. Once a result is stored, later calls return it and ignore their size and timeout
    // arguments.
    suspend fun loadAd(size: DTBAdSize, timeoutMs: Long): Pair<*, *> {

        val existingValue = this.target as Pair<*, *>?

        if (existingValue != null) {
            logInternal("AmazonAdLoader", "all load calls except the first one are ignored")
            return existingValue
        }

        // The Amazon bid request is wrapped in a timeout limit of timeoutMs, and the outcome is
        // cast to a Pair and kept as the cached value.
        val resultPair = SdkUtils.withTimeoutLimit(timeoutMs, AmazonBidRequest(size, null, 0)) as Pair<*, *>

        this.target = resultPair

        return resultPair
    }

    // Broken creative events are dropped once the tracker's destroyed flag is set. Otherwise they
    // are relayed on the UI thread as payload kind 0.
    override fun onJalveRex(adView: BaseAdView, jalveRexEvent: BrokenCreativeEvent) {
        val relay = this.target as VastAdEventRelay
        val isDestroyed = (relay.tracker.destroyed as AtomicBoolean).get()
        if (isDestroyed) return
        UiThread.post(RelayPayloadTask(0, relay, jalveRexEvent))
    }

    // Task 2 is posted only when markVisibility(false) returns true. onAdCompleted posts the same
    // task through the same check.
    override fun onAdHidden(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        val tracker = relay.tracker

        val isActive = tracker.markVisibility(false)
        if (!isActive) return

        UiThread.post(RelayTask(relay, 2))
    }

    // Task 5 is posted only when markVisibility(true) returns true.
    override fun onAdVisible(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        val tracker = relay.tracker

        val isActive = tracker.markVisibility(true)
        if (!isActive) return

        UiThread.post(RelayTask(relay, 5))
    }

    // Handles a finished manifest load. It reports the load, then counts how many periods of the
    // current manifest start before the new manifest's first period. A dynamic manifest is then
    // accepted, warned about, retried or marked fatally stale, and a static manifest is always
    // accepted.
    override fun onLoadCompleted(loadable: ParsingTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val chunk = loadable
        val parent = this.target as DashSource

        val loadInfo = LoadInfo(chunk.dataSource.responseHeaders, loadDurationMs)

        // The -9223372036854775807L arguments are the same unset time value that the code below
        // compares against.
        parent.eventDispatcher.loadCompleted(
            loadInfo,
            chunk.type,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L
        )

        val downloadedManifest = chunk.result as DashManifestData

        val manifest: DashManifestData? = parent.manifest

        val currentNumPeriods = if (manifest == null) 0 else manifest.periods.size

        val firstNewPeriodStartMs = downloadedManifest.getPeriod(0).startMs

        // periodIndex counts old periods that begin before the new manifest starts. For example,
        // with old starts at 0, 10000 and 20000 ms and a new first start of 10000, the loop stops
        // at 1, and finishLoad later advances firstPeriodId by 1.
        var periodIndex = 0
        while (periodIndex < currentNumPeriods) {
            val period = parent.manifest.getPeriod(periodIndex)
            if (period.startMs >= firstNewPeriodStartMs) {
                break
            }
            periodIndex += 1
        }

        if (downloadedManifest.dynamic) {
            // The new manifest must contain at least as many periods as the old one still has from
            // periodIndex on. If the old one has 3 periods and periodIndex is 1, a new manifest
            // with only 1 period is out of sync, and the code falls through to the retry logic.
            if (currentNumPeriods - periodIndex > downloadedManifest.periods.size) {
                MediaLog.warn("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val expiredPublishTime = parent.expiredManifestPublishTimeUs

                val isNewManifestNewer = if (expiredPublishTime == -9223372036854775807L) {
                    true
                } else {
                    // publishTimeMs is multiplied by 1000 to compare in microseconds with
                    // expiredManifestPublishTimeUs. An unset expired time accepts any manifest.
                    downloadedManifest.publishTimeMs * 1000L > expiredPublishTime
                }

                if (isNewManifestNewer) {
                    // The stale retry counter is reset only when a dynamic manifest is accepted.
                    parent.staleManifestReloadAttempt = 0

                    finishLoad(parent, chunk, elapsedRealtimeMs, loadDurationMs, periodIndex, downloadedManifest)

                    return
                } else {
                    MediaLog.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + downloadedManifest.publishTimeMs + ", " + parent.expiredManifestPublishTimeUs
                    )
                }
            }

            // The post-increment compares the old attempt count with the minimum retry count and
            // still increases the counter. The delay is derived from the new count, and once
            // attempts run out, the source keeps a fatal stale-manifest error instead of
            // rescheduling.
            if (parent.staleManifestReloadAttempt++ < parent.loadErrorPolicy.getMinimumLoadableRetryCount(chunk.type)) {
                val retryDelay = Backoff.delayFor(parent.staleManifestReloadAttempt, 1, 1000, 5000).toLong()

                parent.handler.postDelayed(parent.refreshManifestRunnable, retryDelay)
            } else {
                parent.manifestFatalError = DashManifestStaleException()
            }
        } else {
            finishLoad(parent, chunk, elapsedRealtimeMs, loadDurationMs, periodIndex, downloadedManifest)
        }
    }

    // Installs the accepted manifest and records the load timing. It updates manifestUri under its
    // lock and then either processes the manifest or first resolves the UTC timing for dynamic
    // manifests whose clock offset is still unset.
    private fun finishLoad(
        model: DashSource,
        event: ParsingTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        periodIndex: Int,
        manifest: DashManifestData
    ) {
        model.manifest = manifest
        val previousPending = model.manifestLoadPending
        // The pending flag survives only if it was already set and the new manifest is dynamic. A
        // static manifest always clears it.
        model.manifestLoadPending = manifest.dynamic and previousPending

        // The load start time is derived as end minus duration. For example, an end at 12,000 ms
        // with a 300 ms duration records a start of 11,700 ms.
        model.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        model.manifestLoadEndTimestampMs = elapsedRealtimeMs

        // firstPeriodId moves past the old periods counted in onLoadCompleted, so period IDs stay
        // consistent when earlier periods fall out of the manifest.
        model.firstPeriodId += periodIndex

        synchronized(model.manifestUriLock) {
            // The URI is compared by identity, so manifestUri is only replaced when this load used
            // the current URI object. The manifest's own location is preferred, and otherwise the
            // last URI actually opened is used.
            if (event.dataSpec.uri === model.manifestUri) {
                val location = model.manifest.location
                model.manifestUri = location ?: event.dataSource.lastOpenedUri
            }
        }

        val localManifest = model.manifest
        // Timing is resolved only once per source: when elapsedRealtimeOffsetMs already has a
        // value, the manifest is processed directly.
        val shouldResolveUtcTiming =
            localManifest.dynamic && (model.elapsedRealtimeOffsetMs == -9223372036854775807L)
        if (shouldResolveUtcTiming) {
            val utcTiming = localManifest.utcTiming
            // A dynamic manifest without a UTC timing element falls back to the NTP offset loader.
            if (utcTiming == null) {
                model.loadNtpTimeOffset()
            } else {
                val scheme = utcTiming.schemeIdUri
                if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2014") ||
                    MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        // For the direct schemes the server time is inline, so offset = parsed
                        // time minus load end time. For example, 1,000,000 minus 400 gives 999,600
                        // ms. A parse failure goes to the timing error handler instead of
                        // processing the manifest.
                        model.elapsedRealtimeOffsetMs = MediaUtil.parseXsDateTime(utcTiming.value) - model.manifestLoadEndTimestampMs
                        model.processManifest(true)
                    } catch (e: ParserException) {
                        model.onUtcTimestampResolutionError(e)
                    }
                } else if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2014") ||
                    MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                    // The HTTP ISO and xs:date schemes start a separate timing load handled by
                    // UtcTimestampCallback. processManifest is not called here, so processing
                    // waits on that load.
                    val parser = IsoTimingParser()
                    val uri = Uri.parse(utcTiming.value)
                    val loadable = ParsingTask(model.dataSource, uri, 5, parser)
                    model.loader.startLoading(loadable, UtcTimestampCallback(model), 1)
                    model.eventDispatcher.loadStarted(
                        LoadInfo(loadable.dataSpec),
                        loadable.type,
                        -1,
                        null,
                        0,
                        null,
                        -9223372036854775807L,
                        -9223372036854775807L
                    )
                } else if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") ||
                    MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                    val parser = XsDateParser(0)
                    val uri = Uri.parse(utcTiming.value)
                    val loadable = ParsingTask(model.dataSource, uri, 5, parser)
                    model.loader.startLoading(loadable, UtcTimestampCallback(model), 1)
                    model.eventDispatcher.loadStarted(
                        LoadInfo(loadable.dataSpec),
                        loadable.type,
                        -1,
                        null,
                        0,
                        null,
                        -9223372036854775807L,
                        -9223372036854775807L
                    )
                } else if (MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2014") ||
                    MediaUtil.areEqual(scheme, "urn:mpeg:dash:utc:ntp:2012")
                ) {
                    model.loadNtpTimeOffset()
                } else {
                    // Any other scheme URI is reported as a timing resolution error, with no
                    // fallback to NTP.
                    model.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
                }
            }
        } else {
            model.processManifest(true)
        }
    }

    // Cancellation is passed straight to the source along with the load duration. The canceled
    // flag and elapsed time are not used.
    override fun onLoadCanceled(
        loadable: ParsingTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        canceled: Boolean
    ) {
        val parent = this.target as DashSource
        parent.onLoadCanceled(loadable, loadDurationMs)
    }

    // A failed phase is logged as an error and its controller is released right away.
    override fun onAdPhaseFailToLoad(adPhaseController: AdPhaseController, error: AdError) {
        val adStack = this.target as AdStack

        SdkUtils.log(adStack.logger, true, "onAdPhaseFailToLoad (%s) - %s", adPhaseController, error)
        adPhaseController.release()
    }

    override fun onAdError(adView: BaseAdView, error: AdError) {
        val relay = this.target as VastAdEventRelay

        UiThread.post(RelayErrorTask(relay, error, 0))
    }

    // The loaded phase is attached with the stack in both roles and given a stack callback before
    // task 0 is posted, so that callback is set when the posted task runs.
    override fun onAdPhaseLoaded(adPhaseController: AdPhaseController) {
        val adStack = this.target as AdStack
        val logger = adStack.logger

        SdkUtils.log(logger, false, "onAdPhaseLoaded (%s)", adPhaseController)

        adPhaseController.attach(adStack, adStack)

        adPhaseController.phaseCallback = AdStackCallback(adStack, 3)

        SdkUtils.log(logger, false, "notifyPlaceholderLoaded")

        MainExecutor.execute(AdStackTask(adStack, 0))
    }

    // The decay starts from an animation state created with value 0 and the fling velocity, using
    // the DecaySpec held in target, and the result of animateDecay is returned as the
    // ApproachResult.
    override suspend fun approach(
        scope: ScrollDriver,
        offset: Float,
        velocity: Float,
        onAnimationStep: Function1<Float, Unit>
    ): ApproachResult {
        val animationState = AnimationStates.create(0.0f, 28, velocity)

        return DecayAnimations.animateDecay(scope, offset, animationState, target as DecaySpec, onAnimationStep) as ApproachResult
    }

    // The error is relayed as task variant 1 only when markLoaded(false) returns true.
    override fun onAdLoadFailed(adView: BaseAdView, error: AdError) {
        val relay = this.target as VastAdEventRelay

        val isActive = relay.tracker.markLoaded(false)
        if (isActive) {
            UiThread.post(RelayErrorTask(relay, error, 1))
        }
    }

    // A load failure clears both the showing and ready flags before logging, so the model never
    // stays ready after an error.
    override fun onLoadFailed(error: NextGenError) {
        val viewModel = this.target as InterstitialViewModel

        viewModel.isShowing = false
        viewModel.isReady = false

        AdLog.error("InterstitialViewModel", error.message, null)
    }

    // The compare-and-set makes expiry report and relay only once. A repeated expiry callback does
    // nothing.
    override fun onAdExpired(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        val tracker = relay.tracker
        val hasExpired = (tracker.expired as AtomicBoolean).compareAndSet(false, true)
        if (hasExpired) {
            tracker.report(AdLifecycleEvent.Expired)
        }
        if (!hasExpired) return
        UiThread.post(RelayTask(relay, 6))
    }

    // Task 4 is posted only when markLoaded(true) returns true. onAdLoadFailed checks the same
    // tracker state with false.
    override fun onAdLoaded(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        val isActive = relay.tracker.markLoaded(true)
        if (!isActive) return
        UiThread.post(RelayTask(relay, 4))
    }

    override fun onClick(nativeAd: NativeAd) {
        val unifiedNativeCallback = this.target as UnifiedNativeCallback

        unifiedNativeCallback.onAdClicked()
    }

    // Kind 28 treats target as an MRAID controller and ends its countdown. Every other kind treats
    // target as a video controller whose content has expired and clears it.
    override fun onFinish() {
        when (this.kind) {
            28 -> {
                val adController = this.target as MraidAdController

                val closeButtonListener = adController.closeButtonListener
                // The close button is shown only when a listener is set, but finishCountdown
                // always runs.
                if (closeButtonListener != null) {
                    closeButtonListener.mraidShowCloseButton()
                }

                adController.finishCountdown()
            }

            else -> {
                val videoAdController = this.target as VideoAdController

                AdLog.message("BaseVideoAdInternal", "Ad content is expired")

                // Expiry drops the content and the loaded flag, so the ad must be loaded again
                // before it can show, and sets the status to 200.
                videoAdController.content = null
                videoAdController.loaded = false
                videoAdController.status = 200
            }
        }
    }

    override fun onFormClosed() {
        val viewModel = this.target as InterstitialViewModel

        viewModel.isShowing = false
        viewModel.isReady = false
    }

    // The shared initialization flag is set before the listener is notified, so the listener sees
    // the updated state. The same order applies in onInitSuccess.
    override fun onInitFailed(error: IronSourceError) {
        val isInitializedAtomic = IronSourceNetwork.initializationFlag()
        isInitializedAtomic.set(false)

        val appodealListener = this.target as AdNetworkInitializationListener

        val mappedError = IronSourceNetwork.mapError(error.errorCode)

        appodealListener.onInitializationFailed(mappedError)
    }

    override fun onInitSuccess() {
        val isInitializedAtomic = IronSourceNetwork.initializationFlag()
        isInitializedAtomic.set(true)

        val appodealListener = this.target as AdNetworkInitializationListener

        appodealListener.onInitializationFinished()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    // Only OK and FEATURE_NOT_SUPPORTED update preferences. Other response codes change nothing
    // but still end the connection. Any Throwable is handed to CrashGuard, and once CrashGuard
    // reports this object as crashing, later calls return at once.
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val installReferrerClient = this.target as InstallReferrerClient

        if (CrashGuard.isObjectCrashing(this)) {
            return
        }

        try {
            var referrer: String? = null
            val sharedPrefsName = "com.facebook.sdk.appEventPreferences"
            val keyIsUpdated = "is_referrer_updated"

            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    val details: ReferrerDetails = try {
                        installReferrerClient.installReferrer
                    } catch (e: RemoteException) {
                        // A RemoteException returns before is_referrer_updated is set and before
                        // endConnection, so this path leaves both undone.
                        return
                    }
                    val referrerUrl: String? = details.installReferrer

                    if (referrerUrl != null) {
                        // The referrer is stored only when it contains one of the two substrings,
                        // compared case-sensitively. Any other referrer is discarded, but the
                        // updated flag is still set below.
                        if (referrerUrl.contains("fb", ignoreCase = false) || referrerUrl.contains("facebook", ignoreCase = false)) {
                            referrer = referrerUrl
                        }
                    }

                    if (referrer != null) {
                        val context = FacebookSdk.getApplicationContext()

                        val sharedPrefs = context.getSharedPreferences(sharedPrefsName, 0)
                        sharedPrefs.edit().putString("install_referrer", referrer).apply()
                    }

                    val context = FacebookSdk.getApplicationContext()
                    val prefs = context.getSharedPreferences(sharedPrefsName, 0)
                    prefs.edit().putBoolean(keyIsUpdated, true).apply()
                }
                // Without referrer support, the referrer is marked as updated without storing a
                // value, so the referrer is recorded as handled even though none was read.
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                    val context = FacebookSdk.getApplicationContext()

                    val sharedPrefs = context.getSharedPreferences(sharedPrefsName, 0)
                    sharedPrefs.edit().putBoolean(keyIsUpdated, true).apply()
                }
            }

            // Errors from endConnection are swallowed so that they do not reach the outer
            // CrashGuard handler.
            try {
                installReferrerClient.endConnection()
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    // Missing banner fields become empty strings, but rating stays null so that no rating can be
    // told apart from a rating of 0.
    override fun onLoad(nativePromoBanner: NativePromoBanner, nativeAd: NativeAd) {
        val callback = target as UnifiedNativeCallback
        val title: String = nativeAd.banner?.title ?: ""
        val description: String = nativeAd.banner?.description ?: ""
        val cta: String = nativeAd.banner?.ctaText ?: ""
        val rating: Float? = nativeAd.banner?.rating
        callback.onAdLoaded(NativeAdData(nativeAd, title, description, cta, rating))
    }

    // Every no-ad error is reported as NoFill. The SDK's message and code are only printed.
    override fun onNoAd(iAdLoadingError: IAdLoadingError, nativeAd: NativeAd) {
        val callback = target as UnifiedNativeCallback
        callback.printError(iAdLoadingError.message, iAdLoadingError.code)
        callback.onAdLoadFailed(LoadingError.NoFill)
    }

    override fun onShow(nativeAd: NativeAd) {
        return
    }

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onUnityAdsAdLoaded(placementId: String?) {
        val callback = target as UnifiedFullscreenAdCallback
        callback.onAdLoaded()
    }

    // Load errors map to fixed LoadingError values. A null or unlisted error passes null to
    // onAdLoadFailed.
    override fun onUnityAdsFailedToLoad(placementId: String?, error1: UnityAds.UnityAdsLoadError?, error2: String?) {
        val callback = target as UnifiedFullscreenAdCallback
        callback.printError(error2, error1)
        callback.onAdLoadFailed(
            when (error1) {
                UnityAds.UnityAdsLoadError.INVALID_ARGUMENT -> LoadingError.IncorrectAdunit
                UnityAds.UnityAdsLoadError.TIMEOUT -> LoadingError.TimeoutError
                UnityAds.UnityAdsLoadError.INITIALIZE_FAILED -> LoadingError.RequestVerificationFailed
                UnityAds.UnityAdsLoadError.NO_FILL -> LoadingError.NoFill
                UnityAds.UnityAdsLoadError.INTERNAL_ERROR -> LoadingError.InternalError
                else -> null
            }
        )
    }

    override fun onVideoComplete(nativeAd: NativeAd) {
        return
    }

    override fun onVideoPause(nativeAd: NativeAd) {
        return
    }

    override fun onVideoPlay(nativeAd: NativeAd) {
        return
    }

    // Suspends until ContinuationCallback resumes the continuation with the consent update result.
    // The context lambda reads target lazily, so target must hold the context holder from the
    // two-argument constructor.
    suspend fun requestConsentUpdate(
        appKey: String?,
        underAgeOfConsent: Boolean,
        sdk: String?,
        sdkVersion: String?
    ): Result<Any?> =
        suspendCancellableCoroutine { continuation ->
            ConsentManager.requestConsentInfoUpdate(
                ConsentUpdateRequestParametersAsync(appKey, underAgeOfConsent, sdk, sdkVersion) {
                    (target as AppContextHolder).getApplicationContext()
                },
                ContinuationCallback(continuation)
            )
        }

    // The Clicked lifecycle event is reported only for the first click, but relay task 3 is posted
    // for every click.
    override fun onAdClicked(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        val tracker = relay.tracker
        if ((tracker.clicked as AtomicBoolean).compareAndSet(false, true)) {
            tracker.report(AdLifecycleEvent.Clicked)
        }
        UiThread.post(RelayTask(relay, 3))
    }

    // Completion resets progress tracking, first ends visibility through the same check as
    // onAdHidden, then reports Finished and posts task 0 only on the first completion.
    override fun onAdCompleted(adView: BaseAdView) {
        val relay = this.target as VastAdEventRelay
        relay.progressTracker.reset()
        val tracker = relay.tracker
        if (tracker.markVisibility(false)) {
            UiThread.post(RelayTask(relay, 2))
        }
        val hasFinished = (tracker.finished as AtomicBoolean).compareAndSet(false, true)
        if (hasFinished) {
            tracker.report(AdLifecycleEvent.Finished)
        }
        if (!hasFinished) return
        UiThread.post(RelayTask(relay, 0))
    }

    // Decides whether a failed manifest load is retried. Parser, missing-file, cleartext and
    // unexpected loader failures are fatal, and so is a cause chain containing reason 2008. All
    // other failures retry after a delay computed from errorCount.
    override fun onLoadError(
        loadable: ParsingTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryAction {
        var cause: Throwable? = error
        val parent = this.target as DashSource
        val loadInfo = LoadInfo(loadable.dataSource.responseHeaders, loadDurationMs)
        val type = loadable.type

        // The unset time value is the marker for no retry. It is replaced only when the cause
        // chain is exhausted without a match.
        var retryDelayMs = -9223372036854775807L
        if (error !is ParserException && error !is FileNotFoundException &&
            error !is CleartextNotPermittedException && error !is UnexpectedLoaderException) {
            // A position-out-of-range failure anywhere in the cause chain is not retried.
            while (true) {
                if (cause == null) {
                    // Reaching the end of the chain means no non-retryable cause was found. For
                    // example, an IOException with no cause and errorCount 2 retries after
                    // Backoff.delayFor(2, 1, 1000, 5000) ms.
                    retryDelayMs = Backoff.delayFor(errorCount, 1, 1000, 5000).toLong()
                    break
                }
                if (cause is DataSourceException && cause.reason == 2008) {
                    break
                }
                cause = cause.cause
            }
        }

        val action = if (retryDelayMs == -9223372036854775807L) {
            TaskLoader.DONT_RETRY_FATAL
        } else {
            RetryAction(0, 6, retryDelayMs, false)
        }
        // The final flag passed to loadError is true exactly when no retry will happen.
        val wasCanceled = !action.isRetry()
        parent.eventDispatcher.loadError(loadInfo, type, error, wasCanceled)
        return action
    }

    // Sends all five bridge calls in one script, so the page gets the sizes and positions
    // together. The size-change event uses the current position's width and height. For example,
    // Rect(10, 20, 110, 70) gives "100,50".
    fun updateScreenMetrics(screenMetrics: ScreenMetrics) {
        val screenSize = formatRectSize(screenMetrics.screenSize as Rect)
        val maxSize = formatRectSize(screenMetrics.maxSize as Rect)
        val currentPosition = screenMetrics.currentPosition as Rect
        evaluateMraidScript(
            "\n                mraidbridge.setScreenSize(" + screenSize + ");\n                mraidbridge.setMaxSize(" + maxSize +
                ");\n                mraidbridge.setCurrentPosition(" + formatRectPosition(currentPosition) +
                ");\n                mraidbridge.setDefaultPosition(" + formatRectPosition(screenMetrics.defaultPosition as Rect) +
                ");\n                mraidbridge.notifySizeChangeEvent(" + formatRectSize(currentPosition) + ");\n            "
        )
    }

    // The whole list replaces the previous sessions_array value. apply writes asynchronously, so a
    // read right after this call can still see the old value in storage.
    fun saveSessions(sessions: List<*>) {
        val sessionsSaved = jsonArray(SessionsJsonBuilder(sessions, this))
        logInternal("SessionStorageInteractor", "Sessions list saved: $sessionsSaved")
        val storage = this.target as KeyValueStore
        val json = sessionsSaved.toString()
        storage.preferencesStore.getPreferences(PreferencesKind.Default).edit().putString("sessions_array", json).apply()
    }

    // Action events are dropped once the tracker is destroyed. Otherwise they are relayed with
    // their verification callback on the UI thread.
    override fun onAdAction(adView: BaseAdView, actionEvent: ActionEvent, callback: VerificationCallback) {
        val relay = this.target as VastAdEventRelay
        val isDestroyed = relay.tracker.destroyed as AtomicBoolean
        val flag = isDestroyed.get()
        if (flag) {
            return
        }
        UiThread.post(ActionEventTask(relay, actionEvent, callback, 14))
    }

    // Unlike the other relayed events, privacy sheet requests are posted without checking any
    // tracker flag.
    override fun onPrivacySheetRequested(adView: BaseAdView, privacySheetParams: PrivacySheetParams) {
        val relay = this.target as VastAdEventRelay
        UiThread.post(RelayPayloadTask(1, relay, privacySheetParams))
    }

    // Mirrors notifyAdLoaded with finish(false): the error is logged and posted only when the view
    // is still reachable and the load state accepts the failure.
    fun notifyAdFailedToLoad(adController: AdController, error: AdError) {
        val owner = (this.target as WeakReference<*>).get() as BaseAdView?
        if (owner != null) {
            if (owner.loadState.finish(false)) {
                SdkUtils.log(owner.logger, true, "notifyAdFailToLoad - %s", error)
                UiThread.post(AdViewErrorTask(owner, error, 1))
            }
        }
    }

    // Stores the loaded ad under the request's id, replacing any earlier ad with that id.
    // ConcurrentHashMap throws if the key or the ad is null.
    override fun onAdLoaded() {
        val pending = this.target as PendingAdLoad

        val store = pending.store as AdStore
        val key = (pending.request as AdCacheKey).id
        val value = pending.ad as LoadedAd

        @Suppress("UNCHECKED_CAST")
        (store.loadedAds as ConcurrentHashMap<Any?, Any?>).put(key, value)
    }

    // Only sets ready. The showing flag is cleared by onFormClosed and onLoadFailed.
    override fun onLoad() {
        val viewModel = this.target as InterstitialViewModel
        viewModel.isReady = true
    }

}
