/*
 * Runs one deferred call that hands a stored boolean to a stored target, and the integer type
 * chooses both how target is cast and which call receives the value. Branches 0 and 12 write a
 * player flag and notify listeners only when the value differs from the current one. Branch 7
 * passes viewability to an ad view's controller and its visibility tracker, reporting any failure.
 * Any type not matched, including negative values and values above 13, falls to the final
 * ViewGroup branch. run() keeps no state between calls, since all three fields are read-only.
 */
package ads.dispatch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import bidaudio.BidAudioDispatcher
import bidcommon.BidPlatformInfo
import com.applovin.impl.l4_2
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.material.internal.ViewUtils
import com.inmobi.media.ch_2
import com.ironsource.Gf
import com.startapp.sdk.adsbase.c_2
import com.vungle.ads.internal.ui.VungleWebClient
import com.vallania.sdk.video.guava.h2_2
import events.FlagChangedEvent
import io.appmetrica.analytics.impl.Tb
import logging.ErrorReporter
import mediacommon.PlatformInfo
import mediation.bidmachine.BidMachineAdLoader
import tasks.FlagTask
import yads.cl_2
import yads.ql3

/**
 * type must match the runtime class of target for its branch, otherwise the cast in run() throws.
 * target may be null only for branches that cast to a nullable type: 3, 4, 9, 10, 11 and the
 * default.
 */
class DispatchRunnable(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val value: Boolean) : Runnable {
    /**
     * Fixes type 6 so that run() reaches the VungleWebClient branch, which takes the value before
     * the target.
     */
    constructor(value: Boolean, target: VungleWebClient) : this(6, target, value)

    override fun run() {
        when (type) {
            0 -> {
                val componentListener = (target as NextDeparturesContinuation).componentListener
                val sdkVersion = PlatformInfo.sdkVersion
                val player = componentListener.player
                // Comparing first means a repeated run with the same value changes nothing and
                // sends no event.
                if (player.flagEnabled != value) {
                    player.flagEnabled = value
                    // Same update as branch 12, except that target is cast to
                    // NextDeparturesContinuation and the event carries 6 instead of 3.
                    player.listeners.sendEvent(23, FlagChangedEvent(value, 6))
                }
            }
            1 -> l4_2.k(target as l4_2, value)
            2 -> AudioRendererEventListener.EventDispatcher.g(target as AudioRendererEventListener.EventDispatcher, value)
            3 -> ViewUtils.showKeyboard(target as View?, value)
            4 -> Gf.c(target as Runnable?, value)
            5 -> (target as c_2).b(value)
            6 -> VungleWebClient.b(value, target as VungleWebClient)
            7 -> {
                val loader = target as BidMachineAdLoader
                // Any Throwable from the view, the controller or the tracker goes to ErrorReporter
                // instead of escaping run().
                try {
                    val mraidView = loader.mraidView
                    // Without an MRAID view the value is dropped.
                    if (mraidView != null) {
                        val controller = mraidView.controller
                        // The controller flag is set in both sub-branches. Only the notification
                        // that follows depends on whether a tracker exists.
                        controller.viewable = value
                        val tracker = controller.visibilityTracker
                        if (tracker != null) {
                            val handler = tracker.visibilityHandler
                            if (value) {
                                // The handler is started or stopped whatever the tracker's active
                                // state is. Only the callback below depends on that state.
                                handler.start()
                            } else {
                                handler.stop()
                            }
                            if (tracker.active.get()) {
                                tracker.onViewableChanged(value)
                            }
                        } else {
                            controller.notifyViewable()
                        }
                    }
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                }
            }
            8 -> (target as h2_2).a(value)
            9 -> Tb.a(target as Tb?, value)
            // A null target skips the call through the safe call. The other nullable branches pass
            // null on to their callee.
            10 -> (target as FlagTask?)?.execute(value)
            11 -> ch_2.a(target as Context?, value)
            12 -> {
                val componentListener = (target as BidAudioDispatcher).componentListener
                val sdkVersion = BidPlatformInfo.sdkVersion
                val player = componentListener.player
                if (player.flagEnabled != value) {
                    player.flagEnabled = value
                    player.listeners.sendEvent(23, FlagChangedEvent(value, 3))
                }
            }
            13 -> (target as cl_2).a(value)
            else -> ql3.b(target as ViewGroup?, value)
        }
    }
}
