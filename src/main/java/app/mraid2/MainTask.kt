/*
 * Each MainTask is a Runnable bound to one target object and an integer action, and run() casts
 * the target to the type that action expects and performs one step on it. The branches cover MRAID
 * close handling, close-button fades, 16 ms countdown ticks that repost the same instance, bitmap
 * decoding handed to a handler, MRAID bridge setup, waiting for views to be laid out, and a GET
 * request whose response is only logged. A target of the wrong type for its action fails with a
 * ClassCastException. The secondary constructor fixes the action at 15, which falls to the else
 * branch.
 */
package app.mraid2

import actions.PendingAction
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.room.y0_2
import app.media.MediaCallbackAdapter
import com.appodeal.ads.adapters.iab.vast.unified.b_2
import io.bidmachine.nativead.view.VideoPlayerActivity
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min
import layout.ViewsReadyWaiter
import logging.Logger
import mraid.MraidBridge
import mraid.MraidController
import mraid.MraidView
import mraidui.CloseButtonHelper
import mraidui.DeferredUpdater
import mraidui.SdkLog
import scheduler.PendingTask
import signal.BitmapCache
import signal.BitmapLoadTask
import tasks.DispatchRunnable
import ui.CloseButtonControl
import ui.CountdownTimer
import ui.ViewHelper
import utils.ViewUtils2
import vast.VastRequest

/** Runs one of several deferred UI or network tasks, selected by [action]. */
class MainTask (
    val target: Any?,
    val action: Int
) : Runnable {
    override fun run() {
        // Declared outside the when so that the finally block of action 10 can still disconnect
        // when an exception is thrown after the connection was opened.
        var connection: HttpURLConnection? = null
        when (action) {
            0 -> {
                val adView = target as MraidAdView
                val container = adView.container
                val state = container.getMraidViewState()
                // A resized ad is put back into its container and returns at once. An expanded ad
                // tears down its expanded layout and restores the orientation before closing. An
                // inline ad in any other state is hidden and its listener told. A non-inline ad in
                // any other state is left unchanged.
                if (state == MraidViewState.RESIZED) {
                    ViewUtils2.attachView(container, container.defaultController.webView, null)
                    container.setViewState(MraidViewState.DEFAULT)
                    return
                } else if (state == MraidViewState.EXPANDED) {
                    adView.expandedLayout?.also {
                        it.removeAllViews()
                        ViewHelper.removeFromParent(it)
                    }
                    adView.expandedLayout = null
                    adView.findActivity()?.also { activity ->
                        adView.savedOrientation?.also {
                            activity.requestedOrientation = it
                            adView.savedOrientation = null
                        }
                    }
                    container.close()
                } else if (container.isPlacementInline()) {
                    container.setViewState(MraidViewState.HIDDEN)
                    adView.listener?.onHidden(adView)
                }
            }

            1 -> {
                val control = target as CloseButtonControl
                // The flag is cleared even when there is nothing to animate.
                control.fadePending = false
                val view = control.view
                // The fade runs only when both view and content are present, taking the view to
                // alpha 0 over 400 ms on a hardware layer, with fadeListener receiving the
                // animation events.
                if (view != null && control.content != null) {
                    view.animate().alpha(0f).setDuration(400)
                        .setListener(control.fadeListener).withLayer()
                }
            }

            2 -> {
                val timer = target as CountdownTimer
                val callback = timer.callback as MediaCallbackAdapter
                var elapsed = timer.elapsed
                val view = timer.view as MraidAdView
                // Elapsed time advances only while the view is shown, so hidden time is not
                // counted, yet the loop below keeps polling.
                if (view.isShown) {
                    // Clamped to the duration: with duration 5000 and elapsed 4990, elapsed
                    // becomes 5000, progress 100, and both second counts 5, so the next check
                    // finishes the timer.
                    elapsed = min(timer.duration, elapsed + 16L)
                    timer.elapsed = elapsed
                    val duration = timer.duration
                    val progress = elapsed * 100f / duration
                    val totalSeconds = (duration / 1000).toInt()
                    val passedSeconds = (elapsed / 1000).toInt()
                    val ad = callback.target as MraidAdView
                    ad.closeControl?.updateProgress(progress, passedSeconds, totalSeconds)
                }
                if (elapsed >= timer.duration) {
                    val ad = callback.target as MraidAdView
                    ad.closeControl?.onTimerFinished()
                    // Auto-close is scheduled only if the container is not destroyed,
                    // closeOnComplete is set and closeDelay is positive.
                    if (!ad.container.destroyed.get() && ad.closeOnComplete && ad.closeDelay > 0.0f) {
                        ad.scheduleClose()
                    }
                } else {
                    // Reposts this same instance, so the tick repeats every 16 ms until elapsed
                    // reaches the duration.
                    view.postDelayed(this, 16L)
                }
            }

            3 -> {
                val task = target as BitmapLoadTask
                try {
                    // Decodes the file at the URI's encoded path with options from
                    // createOptions(task, false), caches the result under the URI string, then
                    // delivers it on task.handler as a DispatchRunnable with action 3.
                    val decodeFile = BitmapFactory.decodeFile(
                        Uri.parse(task.uri).encodedPath,
                        BitmapLoadTask.createOptions(task, false)
                    )
                    BitmapCache.put(task.uri, decodeFile)
                    task.handler.post(
                        DispatchRunnable(
                            3,
                            task,
                            decodeFile
                        )
                    )
                } catch (e: RuntimeException) {
                    task.onError(e)
                } catch (e: Error) {
                    // Errors are wrapped in an Exception carrying their toString, so onError
                    // always receives an Exception.
                    task.onError(Exception(e.toString()))
                } catch (e: Exception) {
                    task.onError(e)
                }
            }

            4 -> {
                PendingTask.execute(target as PendingTask)
            }

            5 -> {
                val pendingAction = target as PendingAction
                pendingAction.perform(pendingAction.argument)
            }

            6 -> {
                val bridge = (target as androidx.recyclerview.widget.f_2).d as MraidBridge
                val controller = bridge.controller
                val str = controller.pendingContent
                // TextUtils.isEmpty treats null and empty alike, so nothing is loaded in either
                // case or after destruction.
                if (!controller.destroyed.get() && !TextUtils.isEmpty(str)) {
                    controller.loadContent(str)
                }
            }

            7 -> {
                val controller = target as MraidController
                // Placement type, orientation (only if nonzero), current position, supported
                // features and the init script are all sent before the ready event, which is
                // evaluated last.
                controller.jsBridge.setPlacementType(controller.placementType)
                val orientation = controller.orientation
                if (orientation != 0) {
                    controller.jsBridge.setOrientation(orientation)
                }
                val jsBridge = controller.jsBridge
                jsBridge.sendCurrentPosition(jsBridge.state.currentPosition)
                controller.jsBridge.setSupportedFeatures(controller.supportedFeatures)
                controller.jsBridge.evaluateJs(controller.initScript)
                controller.jsBridge.evaluateJs("mraid.fireReadyEvent();")
            }

            8 -> {
                val waiter = target as ViewsReadyWaiter
                @Suppress("UNCHECKED_CAST")
                val views = waiter.views as Array<View>
                for (view in views) {
                    // Views that are not laid out yet are counted once they are about to be drawn
                    if (view.height <= 0 && view.width <= 0) {
                        view.viewTreeObserver.addOnPreDrawListener(
                            io.sentry.android.replay.z_2(view, 1, this)
                        )
                    } else if (--waiter.remaining == 0) {
                        // remaining drops once per view that already has a size; when it hits zero
                        // onReady runs and is cleared, so it runs once.
                        val onReady = waiter.onReady as y0_2?
                        if (onReady != null) {
                            onReady.run()
                            waiter.onReady = null
                        }
                    }
                }
            }

            9 -> {
                val request = target as com.appodeal.ads.f_2
                // The ImageView is held weakly; if it was collected or no drawable is set, only a
                // message is logged.
                val view = (request.e as WeakReference<*>).get() as ImageView?
                if (view != null) {
                    val drawable = request.g as BitmapDrawable?
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                        return
                    }
                }
                Logger.log("Target ImageView or Bitmap is invalid")
            }

            10 -> {
                // Fires a GET request at the URL and only logs the response code
                val address = target as String
                try {
                    SdkLog.debug(
                        "Connection to URL: %s",
                        address
                    )
                    val url = URL(address)
                    // This is a static setting that affects every HttpURLConnection in the
                    // process, not just this one.
                    HttpURLConnection.setFollowRedirects(true)
                    val httpURLConnection = url.openConnection() as HttpURLConnection
                    connection = httpURLConnection
                    httpURLConnection.connectTimeout = 5000
                    httpURLConnection.setRequestProperty("Connection", "close")
                    httpURLConnection.requestMethod = "GET"
                    // Reading responseCode is what sends the request; the response body is never
                    // read.
                    SdkLog.debug(
                        "Response code: %d, for URL: %s",
                        httpURLConnection.responseCode,
                        address
                    )
                } catch (e2: Exception) {
                    // Failures are logged with the address, message and exception string and are
                    // not rethrown.
                    SdkLog.instance.log(
                        "Utils",
                        "%s: %s: %s",
                        4,
                        address,
                        e2.message,
                        e2.toString()
                    )
                } finally {
                    // Errors from disconnect are swallowed so the finally block cannot throw.
                    try {
                        connection?.disconnect()
                    } catch (_: Exception) {
                    }
                }
            }

            11 -> {
                val helper = target as CloseButtonHelper
                helper.fadePending = false
                val view = helper.view
                if (view != null && helper.content != null) {
                    view.animate().alpha(0f).setDuration(400)
                        .setListener(helper.fadeListener).withLayer()
                }
            }

            12 -> {
                val timer = target as CountdownTimer
                val callback = timer.callback as MediaCallbackAdapter
                var elapsed = timer.elapsed
                val view = timer.view as MraidView
                if (view.isShown) {
                    elapsed = min(timer.duration, elapsed + 16L)
                    timer.elapsed = elapsed
                    val duration = timer.duration
                    val progress = elapsed * 100f / duration
                    val totalSeconds = (duration / 1000).toInt()
                    val passedSeconds = (elapsed / 1000).toInt()
                    val ad = callback.target as MraidView
                    ad.closeControl?.updateProgress(progress, passedSeconds, totalSeconds)
                }
                if (elapsed >= timer.duration) {
                    val ad = callback.target as MraidView
                    ad.closeControl?.onTimerFinished()
                    if (!ad.container.destroyed.get() && ad.closeOnComplete && ad.closeDelay > 0.0f) {
                        ad.scheduleClose()
                    }
                } else {
                    view.postDelayed(this, 16L)
                }
            }

            13 -> {
                val updater = target as DeferredUpdater
                updater.update()
                // The pending flag is cleared only after update returns, so it stays true while
                // the update runs.
                updater.updatePending = false
            }

            14 -> {
                try {
                    (target as VideoPlayerActivity).window.clearFlags(128)
                } catch (e: Exception) {
                    // Failures are logged and not rethrown.
                    Logger.logException(e)
                }
            }

            else -> {
                (target as b_2).a.onAdLoaded()
            }
        }
    }

    /**
     * Binds the adapter as the target with action 15, which run() sends to the else branch.
     */
    constructor(
        request: VastRequest,
        adapter: b_2
    ):this(adapter, 15)
}
