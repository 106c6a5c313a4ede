/*
 * Defines a single Runnable that picks one of many actions from an integer type code, so a single
 * class can be posted to a handler or executor for each job. The constructor stores a payload and
 * a type, and run() uses the type to choose a private method that casts the payload to the class
 * that action expects. Most actions hand the payload straight to another object. A few do real
 * work: counting down a pending counter, detaching and releasing a surface, resetting an
 * elapsed-time tracker, and recreating an Activity. The Activity recreation uses reflection below
 * API 28.
 */
package app.dispatch3

import android.app.Activity
import android.os.Build
import android.view.Surface

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.taurusx.tax.ui.CircularProgressBar

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException

import controller.ControllerHost
import controller.ErrorEvent
import network.RequestFailure
import network.RequestHandler
import surface.SurfaceHolderState
import tracking.PlaybackTracker
import tracking.PlayerConfig
import player.ListenerEntry

import session.SessionEvent

import yads.ad2
import yads.dd0
import yads.ek0
import yads.f53
import yads.fd0
import yads.g53
import yads.if_
import yads.kb0
import yads.l00
import yads.pi3
import yads.rq2
import yads.s72
import yads.sc3
import yads.u72
import yads.uj_2
import yads.v61
import yads.vg_2
import yads.vu1
import yads.wg
import yads.xd2
import yads.ya2
import yads.zc0

import views.HorizontalToRelative
import views.ViewController
import views.ViewRefresher

import adsession.AdSession

import recreation.ActivityRecreator
import recreation.LifecycleCallbacks

class RunnableDispatcher(payload: Any, type: Int) : Runnable {
    /**
     * Both fields are set once in init and never change, so each instance always does the same
     * action on the same object.
     */
    val type: Int
    val payload: Any

    init {
        this.payload = payload
        this.type = type
    }

    /**
     * Codes 0 through 28 each have their own method, and any other value, including negatives,
     * goes to the Activity recreation in run_30. The payload must be of the class the chosen
     * method casts to, or run() fails with ClassCastException.
     */
    override fun run() {
        when (type) {
            0 -> run_0()
            1 -> run_1()
            2 -> run_2()
            3 -> run_3()
            4 -> run_4()
            5 -> run_5()
            6 -> run_6()
            7 -> run_7()
            8 -> run_8()
            9 -> run_9()
            10 -> run_10()
            11 -> run_11()
            12 -> run_12()
            13 -> run_13()
            14 -> run_14()
            15 -> run_15()
            16 -> run_16()
            17 -> run_17()
            18 -> run_18()
            19 -> run_19()
            20 -> run_20()
            21 -> run_21()
            22 -> run_22()
            23 -> run_23()
            24 -> run_24()
            25 -> run_25()
            26 -> run_26()
            27 -> run_27()
            28 -> run_28()
            else -> run_30()
        }
    }

    /**
     * Counts down by one and notifies the listener when the count reaches zero. With pendingCount
     * 1 the count becomes 0 and onDrained fires; with pendingCount 0 it becomes -1 and the
     * exception message is "-1".
     */
    private fun run_0() {
        val counter = payload as TaskCounter
        val remaining = counter.pendingCount - 1
        counter.pendingCount = remaining
        if (remaining <= 0) {
            if (remaining < 0) {
                throw IllegalStateException(counter.pendingCount.toString())
            }
            counter.listener.onDrained()
        }
    }

    private fun run_1() {
        val host = payload as ControllerHost
        // Sends event 1028 with ErrorEvent(2), stamped with the host's current event time. The
        // listeners are released only after the event has been sent.
        host.sendEvent(
            host.currentEventTime(),
            1028,
            ErrorEvent(2)
        )
        host.listeners.release()
    }

    private fun run_2() {
        val handler = payload as RequestHandler
        // Ends the request with a failure that wraps a TimeoutException.
        handler.finish(
            true,
            RequestFailure(TimeoutException("NetworkRequest timeout reached"))
        )
    }

    private fun run_3() {
        val holder = payload as SurfaceHolderState
        val surface = holder.surface
        if (surface != null) {
            // Each player is detached from the surface before the surface is released, and this
            // only happens when a surface exists. Iterating a CopyOnWriteArrayList walks a
            // snapshot, so listeners added or removed during the loop do not break it.
            for (entry in holder.listeners as CopyOnWriteArrayList<ListenerEntry>) {
                entry.player.setVideoSurface(null as Surface?)
            }
        }
        val surfaceTexture = holder.surfaceTexture
        if (surfaceTexture != null) {
            surfaceTexture.release()
        }
        if (surface != null) {
            surface.release()
        }
        // Clearing both fields makes a second run skip every release step.
        holder.surfaceTexture = null
        holder.surface = null
    }

    private fun run_4() {
        val tracker = payload as PlaybackTracker
        // Below the threshold nothing happens. At or above it, the config is flagged for refresh
        // and the timer restarts from zero.
        if (tracker.elapsedMs >= 0x493e0L) {
            (tracker.binding.target as PlayerConfig).needsRefresh = true
            tracker.elapsedMs = 0L
        }
    }

    /**
     * Codes 5 through 22 each cast the payload and pass it to one call, with no other logic here.
     */
    private fun run_5() {
        ad2.a(payload as ad2)
    }

    private fun run_6() {
        (payload as dd0).a()
    }

    private fun run_7() {
        ek0.a(payload as ek0)
    }

    private fun run_8() {
        f53.a(payload as g53)
    }

    private fun run_9() {
        fd0.a(payload as zc0)
    }

    private fun run_10() {
        if_.a(payload as SessionEvent)
    }

    private fun run_11() {
        (payload as kb0).d()
    }

    private fun run_12() {
        pi3.a(payload as pi3)
    }

    private fun run_13() {
        (payload as rq2).b()
    }

    private fun run_14() {
        s72.a(payload as u72)
    }

    private fun run_15() {
        sc3.a(payload as sc3)
    }

    private fun run_16() {
        (payload as uj_2).b()
    }

    private fun run_17() {
        v61.a(payload as v61)
    }

    /**
     * Codes 18 and 19 reach two overloads of the same static call, chosen by the type the payload
     * is cast to.
     */
    private fun run_18() {
        vu1.a(payload as l00)
    }

    private fun run_19() {
        vu1.a(payload as vu1)
    }

    private fun run_20() {
        wg.a(payload as vg_2)
    }

    private fun run_21() {
        xd2.a(payload as xd2)
    }

    private fun run_22() {
        ya2.a(payload as ya2)
    }

    private fun run_23() {
        ApsInterstitialActivity.b(payload as ApsInterstitialActivity)
    }

    private fun run_24() {
        CircularProgressBar.z(payload as CircularProgressBar)
    }

    /**
     * Only deactivates the controller; nothing here turns it back on.
     */
    private fun run_25() {
        (payload as ViewController).setActive(false)
    }

    private fun run_26() {
        (payload as ViewRefresher).refresh()
    }

    private fun run_27() {
        (payload as HorizontalToRelative).invalidate()
    }

    private fun run_28() {
        AdSession.dispatch(payload as AdSession)
    }

    private fun run_30() {
        // Does nothing for an Activity that is already finishing. From API 28 up, it always uses a
        // plain recreate().
        val activity = payload  as Activity
        if (!activity.isFinishing) {
            val mainHandler = ActivityRecreator.mainHandler
            val recreateActivityMethod = ActivityRecreator.relaunchMethod
            val sdkVersion = Build.VERSION.SDK_INT
            if (sdkVersion >= 28) {
                activity.recreate()
            } else {
                // Before API 28 the relaunch goes through reflection when the hooks are available;
                // any failure falls back to a plain recreate().
                if ((sdkVersion != 26 && sdkVersion != 27 || recreateActivityMethod != null) &&
                    (ActivityRecreator.hookMethod != null || ActivityRecreator.legacyHookMethod != null)
                ) {
                    try {
                        // Both the activity thread and the token are read through reflected
                        // fields. If either is null, the code drops through to the plain
                        // recreate() after the try block.
                        val activityThread = ActivityRecreator.activityThreadField[activity]
                        if (activityThread != null) {
                            val token = ActivityRecreator.tokenField[activity]
                            if (token != null) {
                                val application = activity.application
                                val waiter = LifecycleCallbacks(activity)
                                // The callbacks are registered before the relaunch so they can
                                // observe the recreated Activity. Their handle is set in a posted
                                // Runnable, so it is applied only after messages already queued on
                                // the main thread.
                                application.registerActivityLifecycleCallbacks(waiter)
                                mainHandler.post(Runnable { waiter.recreatingHandle = activityThread })
                                val isApi26Or27 = sdkVersion == 26 || sdkVersion == 27
                                try {
                                    if (isApi26Or27) {
                                        // On API 26 and 27 the relaunch is invoked reflectively on
                                        // the activity thread with the token and fixed default
                                        // arguments. Other versions below 28 call recreate() while
                                        // the callbacks are registered.
                                        recreateActivityMethod!!.invoke(
                                            activityThread,
                                            token,
                                            null,
                                            null,
                                            0,
                                            false,
                                            null,
                                            null,
                                            false,
                                            false
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Unregistering is posted rather than done right away, so it
                                    // runs after the relaunch work already queued on the main
                                    // thread. The finally block makes sure this happens even when
                                    // the relaunch throws.
                                    mainHandler.post(Runnable {
                                        application.unregisterActivityLifecycleCallbacks(waiter)
                                    })
                                }
                                // Returning here skips the plain recreate() fallback once the
                                // guarded path has run.
                                return
                            }
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                activity.recreate()
            }
        }
    }

}
