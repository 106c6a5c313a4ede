/*
 * Wraps one target object and a kind selector, and implements many single-method callback
 * interfaces by casting the target to the type each callback expects and forwarding the call. Only
 * get, invoke and useCustomButtonUpdated read kind; each other override uses the target the same
 * way whatever the kind, so the target's type must match the callback in use. invoke passes player
 * events to a PlayerListener given as its argument. get builds either an SDK config or a message
 * string, getScore rates a codec against a format, and timeUsToTargetTime maps a time to a sample
 * index.
 */
package app.dispatch4

import android.location.LocationManager
import android.view.Display

import androidx.media3.common.Metadata

import app.callback.Action
import app.mraid2.MraidView
import audio.StreamInfo
import codec.CodecDescriptor
import codec.CodecLookup
import codec.CodecScoreProvider
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import core.ConfigUtils
import exo.ListenerEntry
import exo.VideoPlayer

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.bidmachine.ContextProvider
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.protobuf.rendering.Rendering

import java.util.concurrent.atomic.AtomicBoolean

import mediacommon.ListenerEvent
import mediacommon.Numbers
import player.MediaInfo
import player.PlayerListener
import player.TrackSelectionParams
import sdk.SdkConfig
import seek.TimestampConverter
import subtitle.CueSet
import supply.ValueSupplier

import yads.as_2
import yads.ig0
import yads.nf2
import yads.ng1
import yads.q20
import yads.sk3
import yads.ti3
import yads.ut1
import yads.wt2
import yads.xn0
import yads.xw1
import yads.yi3
import yads.yk2

class DispatchWrapper(
    val target: Any,
    val kind: Int,
) : ng1<Any?>,
    wt2,
    ti3,
    as_2,
    DTBMRAIDCloseButtonListener,
    Action<Any?>,
    FunctionWithThrowable<LocationManager, Any?>,
    DivPagerView.OnItemsUpdatedCallback,
    ValueSupplier<Any?>,
    TimestampConverter,
    ListenerEvent<Any?>,
    EventListener.Factory,
    CodecScoreProvider<Any?> {

    override fun a_6(): String {
        return xw1.a(target as xw1)
    }

    override fun apply(locationManager: LocationManager?): Any? {
        return io.appmetrica.analytics.location.impl.u_2.a(
            target as io.appmetrica.analytics.location.impl.u_2,
            locationManager,
        )
    }

    override fun b(display: Display) {
        (target as yi3).a(display)
    }

    override fun c() {
        PagerIndicatorView.a(target as PagerIndicatorView)
    }

    /**
     * Each call builds a new listener for the given call from the single target listener.
     */
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    override fun execute(value: Any?) {
        val view = target as MraidView
        // A null message is not rejected here; it goes to the view's handler as is, together with
        // the view.
        val message = value as String?
        view.handler.handle(view, message)
    }

    override fun get(): Any? {
        return when (kind) {
            // Kind 13 reads the application context from the provider, resolves the renderer from
            // it and builds the config from that renderer.
            13 -> {
                val provider = target as ContextProvider
                val initialized: AtomicBoolean = SdkConfig.initialized
                SdkConfig.from(ConfigUtils.getRenderer(provider.getApplicationContext()))
            }
            // Kinds 15 to 18 each return a message built from the given rendering enum value's
            // name. Any other kind, besides 13, formats the activity's b into a started message.
            15 -> "Unsupported TaskName - " + (target as Rendering.Phase.Event.Task.TaskName).name
            16 -> "Unsupported ViewComponentType - " + (target as Rendering.Phase.ViewComponent.ViewComponentType).name
            17 -> "Unsupported EventName - " + (target as Rendering.Phase.Event.EventName).name
            18 -> "Unsupported ScaleType - " + (target as Rendering.Image.ScaleType).name
            else -> "VideoPlayerActivity started, position: ${(target as VideoPlayerActivity).b}"
        }
    }

    override fun getScore(value: Any?): Int {
        val format = target as io.bidmachine.media3.common.b_2
        val codecInfo = value as CodecDescriptor
        val mimeType = codecInfo.mimeType
        // A codec whose MIME type matches neither the format's n nor CodecLookup's alternative
        // MIME type scores 0 at once.
        if (!mimeType.equals(format.n) && !mimeType.equals(CodecLookup.alternativeMimeType(format))) {
            return 0
        }
        // The score is only ever 0 or 1. A codec with a matching MIME type still scores 0 unless
        // it passes both supportsFormat, called with false, and supportsFunctionally.
        if (codecInfo.supportsFormat(format, false) && codecInfo.supportsFunctionally(format)) {
            return 1
        }
        return 0
    }

    /**
     * Kinds 0 to 3 cast the target to the type picked by kind and pass it, with p1 as nf2?, to
     * xn0.a. Kinds 21 to 24 and every other kind treat p1 as a PlayerListener and deliver exactly
     * one callback to it.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                xn0.a(target as ut1, p1 as nf2?)
                return
            }
            1 -> {
                xn0.a(target as ig0, p1 as nf2?)
                return
            }
            2 -> {
                xn0.a(target as q20, p1 as nf2?)
                return
            }
            3 -> {
                xn0.a(target as sk3, p1 as nf2?)
                return
            }
            21 -> {
                val metadata = target as MediaInfo
                val listener = p1 as PlayerListener
                val flags = VideoPlayer.playerFlags
                listener.onMediaMetadataChanged(metadata)
                return
            }
            22 -> {
                val parameters = target as TrackSelectionParams
                val listener = p1 as PlayerListener
                val flags = VideoPlayer.playerFlags
                listener.onTrackSelectionParametersChanged(parameters)
                return
            }
            23 -> {
                val cues = target as CueSet
                (p1 as PlayerListener).onCues(cues)
                return
            }
            24 -> {
                val entry = target as ListenerEntry
                (p1 as PlayerListener).onMediaMetadataChanged(entry.player.mediaInfo)
                return
            }
            else -> {
                // Any kind not matched above ends up here, so the target must then be a Metadata.
                val metadata = target as Metadata
                (p1 as PlayerListener).onMetadata(metadata)
                return
            }
        }
    }

    // onAcknowledgePurchaseResponse (kind 20, billing2.BillingManager) moved to BillingManager.

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Example: at a sample rate of 48000, 250000 µs gives 250000 * 48000 / 1000000 = 12000. A
        // negative time maps to 0, and a time past the end maps to totalSamples - 1.
        val info = target as StreamInfo
        // Converts microseconds to a sample index, clamped to the stream's range.
        return Numbers.constrain(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Kind 7 notifies the interstitial activity; any other kind notifies the MRAID handler.
     */
    override fun useCustomButtonUpdated() {
        when (kind) {
            7 -> {
                ApsInterstitialActivity.d(target as ApsInterstitialActivity)
                return
            }
            else -> {
                ApsMraidHandler.e(target as ApsMraidHandler)
                return
            }
        }
    }

    /**
     * The three values are forwarded unchanged and in the same order.
     */
    override fun a(first: Long, second: Long, third: Long) {
        (target as yk2).a(first, second, third)
    }
}
