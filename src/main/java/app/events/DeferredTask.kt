/*
 * Defers one of many callbacks behind a single Runnable. The kind number chosen at construction
 * picks the branch that run() takes, target is cast to the type that branch expects, and value is
 * the integer argument passed on. Most branches forward value to a method on target. A few do the
 * work inline: reporting MRAID viewability to a web view, applying audio-focus changes to a
 * player, and storing install-referrer data through onRun. Instances share no state, and a target
 * of the wrong type for its kind fails with ClassCastException only when run() executes.
 */
package app.events

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.view.View

import app.adview2.CompositeAdapter
import app.audio.ListenerWrapper
import app.callbacks.EventInvoker
import app.control.ControllerHost
import app.diagnostics.ErrorTracker
import app.fonts.FontLoadCallback
import app.install.ReferrerSession
import app.logging.Logger
import app.mraid.MraidView
import app.playback.PlaybackPipeline
import app.playback.SlotDescriptor
import app.player.AudioFocusController
import app.util.LogUtil

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.media.Ca
import com.inmobi.media.e2_2
import com.moloco.sdk.internal.publisher.f0_2
import com.my.target.e5_2
import com.my.target.y4_2
import com.my.tracker.obfuscated.i2_2

import io.bidmachine.InstallInfoProvider
import io.bidmachine.w0_2

import net.jalvovia.Logger2

import net.pubnative.lite.sdk.mraid.MRAIDView

import org.json.JSONException
import org.json.JSONObject

import yads.rq2
import yads.wk_2

class DeferredTask : Runnable {
    /**
     * Selects the branch in run(). Kinds 0 through 17 have their own branches, and every other
     * value, negatives included, falls to the audio-focus branch at the end.
     */
    val kind: Int
    /**
     * Receiver of the deferred call, with a different type for each kind. It is held as Any? so
     * that one class can serve every branch.
     */
    val target: Any?
    val value: Int

    /**
     * Builds a kind-14 task. index becomes value, which run() uses as the position to look up in
     * pipeline.slots.
     */
    constructor(pipeline: PlaybackPipeline?, index: Int, flag: Boolean) {
        this.kind = 14
        this.target = pipeline
        this.value = index
    }

    /**
     * General form. The parameters come in the order value, kind, target, which differs from the
     * order the fields are declared in.
     */
    constructor(value: Int, kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
        this.value = value
    }

    override fun run() {
        when (this.kind) {
            0 -> (this.target as e5_2).b(value)
            1 -> y4_2.a_2.a(this.target as y4_2.a_2, value)
            2 -> com.applovin.impl.adview.a_2.r(this.target as com.applovin.impl.adview.a_2, value)
            3 -> com.applovin.impl.sdk.i_2.b(this.target as com.applovin.impl.sdk.i_2.a_2, value)
            4 -> MaxAdPlacer.a(this.target as MaxAdPlacer, value)
            5 -> {
                val behavior = this.target as SideSheetBehavior<*>
                // If the referenced view is null, the call is skipped and nothing retries it
                // later.
                val view = behavior.r.get() as View?
                if (view != null) {
                    behavior.c(view, value, false)
                }
            }
            6 -> i2_2.d(this.target as i2_2, value)
            7 -> {
                val view = this.target as MraidView
                // value 0 counts as viewable, and any other value counts as not viewable.
                val viewable = value == 0
                // Acts only when viewability changed or was never reported. isViewable is updated
                // before the readiness check, so a change that arrives before the bridge and page
                // are ready leaves viewableReported false. A later call with the same value then
                // still fires both events.
                if (viewable != view.isViewable || !view.viewableReported) {
                    view.isViewable = viewable
                    if (view.bridgeReady && view.pageLoaded) {
                        val sb = StringBuilder()
                        sb.append("mraid.fireViewableChangeEvent(")
                        sb.append(view.isViewable)
                        sb.append(");")
                        view.injectJavaScript(sb.toString())
                        // Exposure is all or nothing. A 320 by 50 view reports width 320.0 and
                        // height 50.0 when viewable, and 0.0 and 0.0 otherwise. x and y are always
                        // sent unscaled.
                        val exposure = if (view.isViewable) 100.0 else 0.0
                        val frame = JSONObject()
                        try {
                            frame.put("x", view.x.toDouble())
                            frame.put("y", view.y.toDouble())
                            frame.put("width", view.width * exposure / 100.0)
                            frame.put("height", view.height * exposure / 100.0)
                        } catch (e: JSONException) {
                            // A JSON failure is recorded and logged, but the exposure event is
                            // still sent with whatever fields were put before the failure.
                            ErrorTracker.record()
                            Logger.d("MRAIDView", e.message, null)
                        }
                        val sb2 = StringBuilder()
                        sb2.append("mraid.fireExposureChangeEvent(")
                        sb2.append(exposure)
                        sb2.append(",")
                        sb2.append(frame)
                        sb2.append(",null);")
                        view.injectJavaScript(sb2.toString())
                        view.viewableReported = true
                    }
                }
            }
            8 -> (this.target as com.vallania.sdk.video.exo.e_2).a(this.value)
            9 -> {
                try {
                    // Any failure in onRun is logged, and a failure while logging is swallowed, so
                    // run() never throws from this branch.
                    onRun()
                } catch (th: Throwable) {
                    try {
                        Logger2.logThrowable(th)
                    } catch (ignored: Throwable) {
                    }
                }
            }
            // Passes the raw focus-change code to the listener that ListenerWrapper holds.
            10 -> ((this.target as ListenerWrapper).listener as AudioManager.OnAudioFocusChangeListener).onAudioFocusChange(value)
            11 -> Ca.a(this.target as Ca, value)
            12 -> e2_2.a(this.target as e2_2, value)
            13 -> MRAIDView.h(this.target as MRAIDView, value)
            14 -> {
                val pipeline = this.target as PlaybackPipeline
                val host: ControllerHost = pipeline.eventHost
                // value must be a valid slot index, or the lookup throws before any event is
                // dispatched.
                val navigation = (pipeline.slots[value].descriptor as SlotDescriptor).id

                host.dispatchEvent(host.createEventTime(), 1033, EventInvoker(22))
            }
            15 -> (this.target as rq2).a(value)
            16 -> (this.target as wk_2).a(value)
            17 -> (this.target as FontLoadCallback).onFontRetrievalFailed(value)
            else -> {
                // Every kind not matched above lands here, so this cast requires the wrapped
                // listener to be an AudioFocusController.
                val manager = (this.target as ListenerWrapper).listener as AudioFocusController
                val change = value
                // The codes follow AudioManager: -3 and -2 are transient losses handled in the
                // outer else, -1 is a full loss, and 1 is a gain. Any other code is only logged.
                if (change != -3 && change != -2) {
                    when (change) {
                        -1 -> {
                            // On a full loss the player is updated with -1 before focus is
                            // abandoned and the state is set to 1. A null focusBridge skips only
                            // the player update.
                            val entry = manager.focusBridge
                            entry?.let { bridge ->
                                val player = bridge.player
                                player.updatePlayWhenReady(player.playWhenReady, -1, 2)
                            }
                            manager.abandonFocus()
                            manager.setFocusState(1)
                        }
                        1 -> {
                            // On a gain the state is set before the player is told. The player
                            // keeps its current playWhenReady.
                            manager.setFocusState(2)
                            val entry2 = manager.focusBridge
                            entry2?.let { bridge ->
                                val player = bridge.player
                                player.updatePlayWhenReady(player.playWhenReady, 1, 1)
                            }
                        }
                        else -> LogUtil.warn(change, "Unknown focus change type: ", "AudioFocusManager")
                    }
                } else {
                    // -3 only sets state 4 and leaves the player untouched. -2 first updates the
                    // player with 0, keeping playWhenReady, and then sets state 3.
                    if (change != -2) {
                        manager.setFocusState(4)
                    } else {
                        val entry2 = manager.focusBridge
                        entry2?.let { bridge ->
                            val player = bridge.player
                            player.updatePlayWhenReady(player.playWhenReady, 0, 1)
                        }
                        manager.setFocusState(3)
                    }
                }
            }
        }
    }

    /**
     * Reads and stores install-referrer data for the CompositeAdapter in target, then closes the
     * referrer connection. run() reaches this only through kind 9, which catches anything it
     * throws.
     */
    fun onRun() {
        val adapter = this.target as CompositeAdapter
        val session = adapter.session as ReferrerSession
        val referrerClient = session.client as InstallReferrerClient
        val installInfoProvider = session.provider as InstallInfoProvider
        // Only value 0 triggers the read, and any other value goes straight to endConnection.
        // return@run exits only this block, so endConnection runs on every path that gets past the
        // casts above.
        if (this.value == 0) run {
            val preferences: SharedPreferences
            val editAction: w0_2
            try {
                val installReferrer: ReferrerDetails = referrerClient.installReferrer
                // Zero timestamps count as empty, the same as null ones, so info whose only data
                // is a 0 click time is not stored.
                val installInfo = installInfoProvider.toInstallInfo(installReferrer)
                // Nothing worth storing when every referrer field is empty
                if (installInfo.installReferrerUrl == null && installInfo.installVersion == null
                    && (installInfo.installReferrerClickSec == null || installInfo.installReferrerClickSec == 0L)
                    && (installInfo.installBeginSec == null || installInfo.installBeginSec == 0L)
                    && (installInfo.installReferrerClickServerSec == null || installInfo.installReferrerClickServerSec == 0L)
                    && (installInfo.installBeginServerSec == null || installInfo.installBeginServerSec == 0L)
                    && installInfo.isGooglePlayInstant == null
                ) {
                    return@run
                }
                // The provider keeps the parsed info before it is persisted, so it still holds the
                // info even if the preference write later fails.
                installInfoProvider.installInfo = installInfo
                preferences = f0_2.o0(session.context as Context)
                editAction = w0_2(installInfo)
            } catch (th: Throwable) {
                Logger2.logThrowable(th)
                return@run
            }
            // The write has its own try, so a storage failure is dropped silently instead of being
            // logged. apply() queues the write rather than blocking.
            try {
                val editor = preferences.edit()
                editAction.invoke(editor)
                editor.apply()
            } catch (th: Throwable) {
            }
        }
        referrerClient.endConnection()
    }
}
