/*
 * A single object holding a kind number and two untyped values, first and second, which implements
 * many unrelated callback interfaces. Each override casts first and second to the types its
 * callback expects. A caller must therefore build it with the argument types that match the
 * interface it will be called through, or the override fails with ClassCastException when invoked.
 * The methods cover log-message building, random values, Sentry scope and envelope handling, track
 * info lists for text and video, text range bounds, app-event auto-logging, and playback metrics
 * updates.
 */
package io.bidmachine

import analytics.ControllerHost
import analytics.MetricsListener
import analytics.PlaybackEvent
import analytics.PlaybackListener
import android.graphics.drawable.Drawable
import androidx.media3.common.Format
import autolog.AutoLogManager
import bidding.HeaderBiddingCollector
import callbacks.ScopeAction
import com.explorestack.protobuf.MessageOrBuilder
import com.google.common.collect.ImmutableList
import ad.convert.AdErrorInfo
import events.PlaybackEvents
import io.bidmachine.ads.networks.gam.GamRequestInfo
import io.bidmachine.ads.networks.gam_dynamic.DynamicAdNetwork
import io.bidmachine.media3.common.MediaFormat
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.b4_2
import io.sentry.c1_2
import io.sentry.d4
import io.sentry.f2_2
import io.sentry.g4_2
import io.sentry.n1_2
import io.sentry.p6_2
import io.sentry.v3_2
import io.sentry.y1_2
import io.sentry.y6_2
import java.net.URLConnection
import listeners.ListenerEvent
import listeners.ListenerFlagsEvent
import measure.MeasureResult
import media.seek.ViewConfig
import net.pubnative.lite.sdk.InterstitialActionBehaviour
import net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import placement.PlaceAction
import player.EventFlags
import player.Player
import responses.ResponseCallback
import safety.CrashGuard
import source.TrackGroup
import state.MutableValueState
import tasks.TaskCallback
import text.TextLayoutResult
import text.TextRange
import textlayout.RectPlacement
import textlayout.SmoothCubicToAbsolute
import textlayout.TextLayoutState
import trackselection.TextTrackInfo
import trackselection.TrackInfoFactory
import trackselection.TrackSelectorParameters
import trackselection.VideoTrackInfo
import updates.FormatUpdate
import util.MathUtil
import yads.ek0
import yads.f51
import yads.mn3
import yads.uq2
import yads.v31
import yads.x41

// One class serving many callback interfaces; [kind] picks the behaviour where a method has more than one.
class DispatchHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : TaskCallback,
    y1_2,
    d4,
    g4_2,
    b4_2,
    TrackInfoFactory,
    InvalidCTAUrlListener,
    com.vallania.sdk.base.common.executor.o_2,
    ListenerEvent,
    ListenerFlagsEvent,
    uq2,
    v31 {

    /**
     * Takes second before first and kind last, and reorders them for the primary constructor.
     */
    constructor(second: String, first: Any?, kind: Int) : this(kind, first, second)

    // Builds the log message for the current kind.
    override fun get(): Any? {
        // Kinds 0 to 9 each have their own message. Every other kind, including 10 and negative
        // values, treats first as a HeaderBiddingCollector and second as a nullable AdErrorInfo.
        return when (kind) {
            0 -> AdRequest.networkConfigMessage(first as NetworkConfig, second as String?)
            1 -> AdResponseAdProcessCallback.responseMessage(first as ResponseCallback, second as AdResponse)
            2 -> AdResponseAdProcessCallback.callbackResponseMessage(first as AdResponseAdProcessCallback, second as AdResponse)
            3 -> AdResponseAdProcessCallback.errorMessage(first as ResponseCallback, second as AdErrorInfo)
            4 -> ApiRequest.requestErrorMessage(first as Throwable, second as URLConnection)
            5 -> BidMachine.networksMessage(second as String?, first as MutableList<*>)
            6 -> BidMachineAd.adMessage(first as BidMachineAd, second as String?)
            7 -> {
                val s = second as String?
                val messageOrBuilder = first as MessageOrBuilder
                // For example, with second "req" the message is "[req] " followed by the printed
                // proto message.
                String.format("[%s] %s", s, ProtoPrinter.print(messageOrBuilder))
            }
            8 -> {
                val networkAdUnit = first as NetworkAdUnit
                val adSize = second as GamRequestInfo?
                String.format("reserveGAMAd (networkAdUnitId - %s, %s)", networkAdUnit.id, adSize)
            }
            9 -> {
                val error = second as String?
                val adNetwork = first as DynamicAdNetwork
                "(" + adNetwork.name + ") onWaterfallRequestFail - " + error
            }
            else -> {
                val adNetwork = first as HeaderBiddingCollector
                val error = second as AdErrorInfo?
                "${adNetwork.adsType} (${adNetwork.adContentType}) - Header bidding collect fail - $error"
            }
        }
    }

    override fun f(): Any? {
        // Tries nextInt on the b member first. If that throws, it tries nextDouble, then nextLong.
        // An exception from nextLong propagates to the caller, and the result is the boxed value
        // of whichever call succeeded.
        val nextRandom = second as f2_2
        return try {
            nextRandom.b.nextInt()
        } catch (e1: Exception) {
            try {
                nextRandom.b.nextDouble()
            } catch (e2: Exception) {
                nextRandom.b.nextLong()
            }
        }
    }

    override fun a_6(): Any? {
        return (first as com.vallania.sdk.base.common.mraid.t0_2).b(second as String?)
    }

    override fun a(mn: mn3) {
        ek0.a(first as ek0, second as String?, mn)
    }

    override fun a(drawable: Drawable) {
        f51.a(first as f51, second as x41, drawable)
    }

    override fun c(transaction: n1_2) {
        // Kinds 11 and 12 compare the transaction with first by reference. Any other kind compares
        // it with the f field of first. Only on a match is m called on second.
        if (kind == 11) {
            if (transaction === first) {
                (second as c1_2).m()
            }
        } else if (kind == 12) {
            if (transaction === first) {
                (second as c1_2).m()
            }
        } else {
            if (transaction === (first as io.sentry.android.core.internal.gestures.f_2).f) {
                (second as c1_2).m()
            }
        }
    }

    override fun b(context: v3_2) {
        val scope = first as c1_2
        val options = second as p6_2
        val envelope = context.c
        // Returns without any change when the e flag is off. Otherwise it fills the sentry-*
        // entries and clears e at the end, so a repeated call with the same context adds nothing.
        if (!envelope.e) {
            return
        }
        val propagationContext = scope.y()
        val replayId = scope.o()

        // trace id
        envelope.b("sentry-trace_id", propagationContext.a.toString())
        // public key
        envelope.b("sentry-public_key", options.retrieveParsedDsn().b)
        // release
        envelope.b("sentry-release", options.getRelease())
        // environment
        envelope.b("sentry-environment", options.getEnvironment())
        // replay id
        if (io.sentry.protocol.v_2.c != replayId) {
            // The replay id is written only when it differs from the io.sentry.protocol.v_2.c
            // value.
            envelope.b("sentry-replay_id", replayId.toString())
        }
        // transaction
        envelope.b("sentry-transaction", null)
        // sampled
        if (envelope.e) {
            envelope.c = null
        }
        envelope.b("sentry-sampled", null)
        // Cleared last, after every entry above has been written.
        envelope.e = false
    }

    override fun create(rendererIndex: Int, group: TrackGroup, indexes: IntArray): ImmutableList<*> {
        // Kind 21 builds VideoTrackInfo entries; any other kind builds TextTrackInfo entries with
        // second as the String argument. In both branches indexes must have at least group.length
        // elements.
        if (kind != 21) {
            val l = second as String?
            val params = first as TrackSelectorParameters

            val trackSelectionsBuilder = ImmutableList.builder<Any>()
            for (index in 0 until group.length) {
                trackSelectionsBuilder.add(TextTrackInfo(rendererIndex, group, index, params, indexes[index], l))
            }
            return trackSelectionsBuilder.build()
        } else {
            // second is an IntArray read at rendererIndex, so it must be longer than the renderer
            // index.
            val id = (second as IntArray)[rendererIndex]
            val params = first as TrackSelectorParameters
            val maxVideoWidth = params.viewportWidth
            val maxVideoHeight = params.viewportHeight
            // Int.MAX_VALUE means no cap; it stays that way when a viewport side is unset or no
            // format fills the viewport.
            var maxVideoPixelsToRetainForViewport = Int.MAX_VALUE

            // Find the smallest video pixel count that still fills the viewport.
            // Only when both viewport dimensions are set.
            if (maxVideoWidth != Int.MAX_VALUE && maxVideoHeight != Int.MAX_VALUE) {
                for (i4 in 0 until group.length) {
                    val format = group.formats[i4]
                    val width = format.width
                    val height = format.height
                    // Formats with unknown or non-positive size cannot be compared with the
                    // viewport and are skipped.
                    if (width <= 0 || height <= 0) {
                        continue
                    }
                    var maxWidth = maxVideoWidth
                    var maxHeight = maxVideoHeight
                    // Example: viewport 1920x1080 and a portrait 720x1280 format, with orientation
                    // allowed to change, give a 1080x1920 bound.
                    if (params.viewportOrientationMayChange && (width > height) != (maxVideoWidth > maxVideoHeight)) {
                        // Orientations differ: swap the viewport's width and height
                        maxWidth = maxVideoHeight
                        maxHeight = maxVideoWidth
                    }
                    val maxHeightFitWidth = width * maxHeight
                    val maxWidthFitHeight = height * maxWidth
                    var viewportWidth: Int
                    var viewportHeight: Int
                    // Example: a 1280x720 format in a 1920x1080 viewport gives 1280*1080 =
                    // 720*1920 = 1382400, so the first branch runs: width 1920, height
                    // ceil(1382400/1280) = 1080. After the 2% allowance this becomes 1881x1058,
                    // which 1280x720 does not reach, so only a format such as 1920x1080 (2073600
                    // pixels) lowers the cap.
                    if (maxHeightFitWidth >= maxWidthFitHeight) {
                        viewportWidth = maxWidth
                        viewportHeight = MathUtil.ceilDivide(maxWidthFitHeight, width)
                    } else {
                        viewportWidth = MathUtil.ceilDivide(maxHeightFitWidth, height)
                        viewportHeight = maxHeight
                    }
                    // Allow the video to be up to 2% smaller than the viewport
                    val normalizedMaxWidth = (viewportWidth * 0.98f).toInt()
                    val normalizedMaxHeight = (viewportHeight * 0.98f).toInt()
                    val pixelCount = width * height
                    if (width >= normalizedMaxWidth
                        && height >= normalizedMaxHeight
                        && pixelCount < maxVideoPixelsToRetainForViewport
                    ) {
                        // Normal case: Media resolution is larger or equal to normalized viewport
                        maxVideoPixelsToRetainForViewport = pixelCount
                    }
                }
            }
            val trackSelectionsBuilder = ImmutableList.builder<Any>()
            for (index in 0 until group.length) {
                val format = group.formats[index]
                val width = format.width
                val height = format.height
                // A -1 side marks an unknown size, and its pixel count stays -1.
                val pixelCount = if (width != -1 && height != -1) width * height else -1
                // With the cap at 2073600, a 1280x720 format (921600) is retained, while a
                // 3840x2160 format (8294400) or one of unknown size is not. With no cap, every
                // format is retained.
                val retainsAnyNormalCase: Boolean = maxVideoPixelsToRetainForViewport == Int.MAX_VALUE
                        || pixelCount != -1 && pixelCount <= maxVideoPixelsToRetainForViewport
                trackSelectionsBuilder.add(
                    VideoTrackInfo(
                        rendererIndex,
                        group,
                        index,
                        params,
                        indexes[index],
                        id,
                        retainsAnyNormalCase
                    )
                )
            }
            return trackSelectionsBuilder.build()
        }
    }

    override fun g(scope: c1_2) {
        // Kind 13 pairs first as an ActivityLifecycleIntegration with an e_2 action. Any other
        // kind treats first as the gestures f_2 and uses ScopeAction kind 19. In both cases the
        // scope itself is passed into the action given to B.
        if (kind == 13) {
            val activityLifecycleIntegration = first as ActivityLifecycleIntegration
            val options = second as n1_2
            scope.B(io.sentry.android.core.e_2(activityLifecycleIntegration, scope, options))
        } else {
            val gestureTrackerIntegration = first as io.sentry.android.core.internal.gestures.f_2
            val options = second as n1_2
            scope.B(ScopeAction(gestureTrackerIntegration, scope, options, 19))
        }
    }

    fun resolveBounds(scope: SmoothCubicToAbsolute): MeasureResult {
        val lineContainerSlot = first as TextLayoutState
        val room = second as TextRange
        // No layout result yet gives a zero-size result with PlaceAction(7). A range that
        // findRange cannot locate gives zero size with PlaceAction(6).
        val element = ((lineContainerSlot.layoutResultState as MutableValueState).value as TextLayoutResult?)
            ?: return MeasureResult(
                0,
                0,
                PlaceAction(7)
            )
        val evaluator = TextLayoutState.findRange(room, element) ?: return MeasureResult(
            0,
            0,
            PlaceAction(6)
        )
        // The size is the bounding box of the path drawn for the found range. For example, bounds
        // from left 10 to right 60 and top 5 to bottom 25 give 50x20.
        val evaluatedLine = androidx.room.a1_2.K(element.getPathForRange(evaluator.start, evaluator.end).getBounds())
        val width: Int = evaluatedLine.right - evaluatedLine.left
        val height: Int = evaluatedLine.bottom - evaluatedLine.top
        return MeasureResult(
            width,
            height,
            RectPlacement(evaluatedLine, 1)
        )
    }

    fun activateAppEvents() {
        val settings = first as com.facebook.internal.o_2?
        val applicationId = second as String?
        val clazz = AutoLogManager::class.java
        // Each stage checks CrashGuard first and records any Throwable against its class or
        // instance. A failure therefore stops later attempts instead of propagating to the caller.
        if (CrashGuard.isCrashed(clazz)) {
            return
        }
        try {
            var isAutoLogAppEventsEnabled: Boolean = false
            if (settings != null) {
                isAutoLogAppEventsEnabled = settings.f
            }

            var isOnDeviceActivated: Boolean = false
            if (!CrashGuard.isCrashed(com.facebook.y_2::class.java)) {
                try {
                    com.facebook.y_2.a.e()
                    isOnDeviceActivated = com.facebook.y_2.g.a()
                } catch (e: Throwable) {
                    CrashGuard.recordCrash(com.facebook.y_2::class.java, e)
                }
            }
            // Auto-logging starts only when the settings flag f and the g.a() check are both true.
            // Null settings leave the flag false, so nothing starts.
            if (isAutoLogAppEventsEnabled && isOnDeviceActivated) {
                val manager = AutoLogManager.instance
                if (CrashGuard.isCrashed(manager)) {
                    return
                }
                try {
                    // The started flag ensures the task is submitted only once while the flag
                    // stays set.
                    if (!AutoLogManager.started) {
                        AutoLogManager.started = true
                        com.facebook.j.c()
                            .execute(com.facebook.appevents.u_2(applicationId, 1))
                    }
                } catch (e: Throwable) {
                    CrashGuard.recordCrash(manager, e)
                }
            }
        } catch (t: Throwable) {
            CrashGuard.recordCrash(clazz, t)
        }

    }

    override fun invoke(o: Any?) {
        val playbackEvent = first as PlaybackEvent
        val viewConfig = second as ViewConfig
        val listener = o as MetricsListener

        // Events with no period id are dropped, since the session id needs one.
        val page = playbackEvent.periodId ?: return
        val format = viewConfig.trackFormat as MediaFormat
        val event = FormatUpdate(
            viewConfig.selectionReason,
            listener.sessionManager.getSessionId(playbackEvent.timeline, page),
            10,
            format
        )
        // Track types 0 and 2 fill the pending video format, 1 fills audio and 3 fills text. Any
        // other track type builds the update but stores it nowhere.
        when (viewConfig.trackType) {
            0, 2 -> listener.pendingVideoFormat = event
            1 -> listener.pendingAudioFormat = event
            3 -> listener.pendingTextFormat = event
        }
    }

    override fun invalidCTAUrl() {
        ViewControllerVast.f(first as ViewControllerVast, second as InterstitialActionBehaviour)
    }

    override fun bindTo(o: Any?, flags: EventFlags) {
        val host = first as ControllerHost
        val player = second as Player
        val listener = o as PlaybackListener
        // The flags are paired with the host's event times. The listener must also be a
        // MetricsListener, or the cast fails.
        val events = PlaybackEvents(flags, host.eventTimes)
        (listener as MetricsListener).onEvents(player, events)
    }
}
