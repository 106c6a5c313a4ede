/*
 * Routes callbacks from many unrelated listener interfaces to one untyped target, casting it to
 * the type each callback serves: ScreenshotTask for capture results, MraidView for MRAID
 * controller events, and SignalDataProcessor, ClickVerificationView, AdFeedbackActivity,
 * VastActivity or ResultHandler for their own callbacks. A callback whose expected type does not
 * match the wrapped target throws ClassCastException, so an instance should only be handed to the
 * interface that matches what it wraps. The secondary constructor stores an array of spring specs
 * instead, which get() indexes. The segment-index methods return fixed values that describe one
 * segment starting at zero and spanning the whole period.
 */
package ads.bridge

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebView
import bo.CloseableContainer
import media.seek.EventDispatcher
import com.verve.ng.sdk.contentinfo.AdFeedbackActivity
import ds.ErrorLogs
import ho.PlayerTask
import ij.CountDownListener
import io.DrmSchemes
import io.bidmachine.iab.vast.activity.VastActivity
import io.bidmachine.k1_2
import io.bidmachine.media3.exoplayer.drm.DrmSession.DrmSessionException
import app.util.CommandRunner
import java.util.UUID
import app.callback.BitmapUtils
import app.callback.ScreenshotCallback
import ui.dialog.TaskCallback
import net.jalvovia.MainThread
import oo.Placeholder
import pn.LoadMode
import pn.MraidError
import app.nextgen.CommandHandler
import jalverex.BitmapCheckTask
import jalverex.ScreenshotTask
import app.mraid2.MraidController
import app.mraid2.MraidControllerListener
import app.mraid2.MraidLogger
import app.mraid2.MraidProperties
import app.mraid2.MraidUtils
import app.mraid2.MraidView
import app.mraid2.MraidWebView
import app.media2.SegmentIndex
import to.SegmentUri
import un.ViewUtils
import signal.Logger
import signal.SignalCallback
import signal.SignalDataProcessor
import vast.VastListener
import vast.VastRequest
import vq.ClickVerificationView
import x.AnimationVector
import x.Animations
import x.FloatAnimationSpec
import x.FloatSpringSpec
import xb.ResultCallback
import xh.ResultHandler
import yr.ErrorCallback

/**
 * Shared callback object: every callback casts [target] to the component it serves and forwards to it.
 */
class AdEventForwarder(
    var target: Any? = null
) : ErrorCallback, MraidControllerListener, SegmentIndex, CountDownListener,
    CommandHandler, ScreenshotCallback,
    VastListener, Animations, ResultCallback, SignalCallback {

    /**
     * Builds one FloatSpringSpec per component of vector, all with the same damping ratio and
     * stiffness; a 3-component vector gives a 3-element array that get(0) to get(2) return.
     */
    constructor(dampingRatio: Float, stiffness: Float, vector: AnimationVector) : this() {
        val size = vector.size()
        target = Array(size) { index -> FloatSpringSpec(dampingRatio, stiffness, vector.get(index)) }
    }

    /**
     * Returns false for every url, so no URL is ever ignored.
     */
    fun shouldIgnore(url: String): Boolean {
        return false
    }

    /**
     * Receives the captured screenshot for the wrapped ScreenshotTask; if the task is already
     * cancelled the bitmap is recycled and no checks start.
     */
    override fun onBitmap(bitmap: Bitmap) {
        with(target as ScreenshotTask) {
            if (cancelled.get()) {
                BitmapUtils.recycle(bitmap)
                return
            }
            // Downscale the screenshot by the configured factor before running the checks
            val scaled = if (threshold > 1.0) {
                // With a threshold of 2.0 a 1080x1920 capture becomes 540x960; if scaling throws,
                // the original bitmap is used unscaled.
                runCatching {
                    Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width / threshold).toInt(),
                        (bitmap.height / threshold).toInt(),
                        true
                    )
                }.getOrNull() ?: bitmap
            } else {
                bitmap
            }
            // Only a distinct scaled copy makes the source unnecessary; when scaling was skipped
            // or failed both names refer to the same bitmap, which must stay alive for the checks.
            if (scaled != bitmap) {
                BitmapUtils.recycle(bitmap)
            }
            // Cancellation is checked again because it can happen while the bitmap is being
            // scaled.
            if (cancelled.get()) {
                BitmapUtils.recycle(bitmap)
            } else {
                // One check per detection algorithm, all sharing the same scaled bitmap and
                // reporting through a TaskCallback bound to this ScreenshotTask.
                val checks = algorithms.map { BitmapCheckTask(it, scaled, TaskCallback(this@with, 3)) }
                // Checks are recorded before submission so that an interrupting cancel on the
                // ScreenshotTask can reach them.
                tasks.addAll(checks)
                for (check in checks) {
                    // A check the scope refuses is dropped; if that leaves no pending checks and
                    // the task is not cancelled, the collected result list is delivered at once,
                    // so the callback still fires when every submission is refused.
                    if (!scope.submit(check)) {
                        tasks.remove(check)
                        if (tasks.isEmpty() && !cancelled.get()) {
                            callback.invoke(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed capture still delivers the current result list to the callback, unless the task was
     * cancelled.
     */
    override fun onCaptureFailed() {
        with(target as ScreenshotTask) {
            if (cancelled.get()) {
                return
            }
            callback.invoke(result)
        }
    }

    /**
     * Throwables are dropped without logging.
     */
    override fun handleThrowable(throwable: Throwable) {}

    override fun onPageReady(mraidView: MraidController) {
        (target as MraidView).notifyReady()
    }

    override fun onFinish() {
        with(target as AdFeedbackActivity) {
            if (h) {
                finish()
            }
        }
    }

    /**
     * Failures after the processor has completed are ignored; otherwise the message is logged and
     * the throwable is wrapped in an Exception before reaching the optional callback.
     */
    override fun onFailure(e: Throwable) {
        with(target as SignalDataProcessor) {
            if (!isCompleted) {
                Logger.error("SignalDataProcessor", e.message, null)
                callback?.onError(Exception(e))
            }
        }
    }

    /**
     * The result must be a Boolean or the cast throws; verification is completed either way, but
     * only a true result notifies the ad process callback.
     */
    override fun onSuccess2(result: Any?) {
        val verified = result as Boolean
        val view = target as ClickVerificationView
        if (verified) {
            view.adProcessCallback.processClickVerified()
        }
        ClickVerificationView.completeVerification(view)
    }

    /**
     * Delegates to CommandRunner, passing this forwarder along with the command.
     */
    override fun execute(command: Any?) {
        CommandRunner.run(this, command)
    }

    /**
     * Valid only on instances built with the spring constructor; any other target fails the cast,
     * and an index at or beyond the vector size throws.
     */
    override fun get(index: Int): FloatAnimationSpec {
        @Suppress("UNCHECKED_CAST")
        return (target as Array<FloatSpringSpec>)[index]
    }

    /**
     * Together with the other segment methods this describes a single segment numbered 0 that
     * starts at time 0.
     */
    override fun getFirstAvailableSegmentNum(nowPeriodUs: Long, windowDurationUs: Long): Long {
        return 0L
    }

    override fun getAvailableSegmentCount(nowPeriodUs: Long, windowDurationUs: Long): Long {
        return 1L
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    /**
     * Reports not ready for every controller.
     */
    override fun isReady(container: MraidController): Boolean = false

    override fun onPageLoaded(
        mraidView: MraidController,
        url: String,
        webView: WebView,
        isTwoPartExpand: Boolean
    ) {
        // Hides the loading indicator, adds a close button only when the view is on screen, and
        // registers the web view with the optional tracker.
        with(target as MraidView) {
            setLoadingVisible(false)
            if (visibilityState.isOnScreen()) {
                setupCloseButton(this@with, isTwoPartExpand)
            }
            tracker?.registerAdView(webView)
            // Readiness is signalled here only for full loads of real content; loading the empty
            // placeholder page does not count.
            if (loadMode == LoadMode.FullLoad && url != "data:text/html,<html></html>") {
                notifyReady()
            }
        }
    }

    fun onPrepared(track: EventDispatcher) {}

    override fun onVisibilityChanged(container: MraidController, isVisible: Boolean) {
        with(target as MraidView) {
            // Visibility events are dropped entirely while ignoreVisibilityChanges is set.
            if (ignoreVisibilityChanges) {
                return
            }
            // hasBeenVisible latches to true on the first visible event and is never cleared here.
            if (isVisible && !hasBeenVisible) {
                hasBeenVisible = true
            }
            dispatchVisibility(isVisible)
        }
    }

    override fun onOpenRequested(container: MraidController, url: String) {
        with(target as MraidView) {
            // Without a listener the click is neither tracked nor shown as loading.
            if (listener == null) {
                return
            }
            setLoadingVisible(true)
            tracker?.onAdClicked()
            listener?.onOpenRequested(this@with, url, this@with)
        }
    }

    override fun onError(e: Exception) {
        (target as ResultHandler).finish(e)
    }

    override fun onTick(millisUntilFinished: Long) {}

    /**
     * Every time maps to segment 0, matching the single-segment layout.
     */
    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun onRenderRequested(
        mraidView: MraidController,
        webView: MraidWebView,
        expandProperties: MraidProperties,
        useCustomClose: Boolean
    ): Boolean {
        with(target as MraidView) {
            // The expanded container is created once and attached to the root view found from the
            // activity context, or from the view's own context when no activity is found.
            if (expandedView?.parent == null) {
                val v = MraidUtils.findRootView(findActivityContext() ?: context, this) as? ViewGroup
                if (v == null) {
                    MraidLogger.error("MraidView", "Can't add expanded view because can't find required parent")
                    // Returning false leaves the web view where it is when no root ViewGroup
                    // exists.
                    return false
                }
                // The MraidView itself handles close clicks on the container.
                expandedView = CloseableContainer(context).apply {
                    setCloseClickListener(this@with)
                }
                v.addView(expandedView)
            }
            // A view can have only one parent, so the web view is detached before being added to
            // the expanded container.
            ViewUtils.removeFromParent(webView)
            expandedView.addView(webView)
            setupCloseButton(expandedView, useCustomClose)
            applyProperties(expandProperties)
        }
        return true
    }

    override fun onError(container: MraidController, reason: String) {
        with(target as MraidView) {
            // As with open requests, nothing happens without a listener, and the loading indicator
            // is shown before the error is passed on.
            if (listener == null) {
                return
            }
            setLoadingVisible(true)
            listener?.onError(this@with, reason, this@with)
        }
    }

    /**
     * The single segment spans the whole period, so its duration equals periodDurationUs.
     */
    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    /**
     * Returns the target itself, so this works only when the forwarder wraps a SegmentUri.
     */
    override fun getSegmentUrl(segmentNum: Long): SegmentUri {
        return target as SegmentUri
    }

    /**
     * Close, expand and close-request events all report the error to the tracker before notifying
     * the listener.
     */
    override fun onClosed(container: MraidController, error: MraidError) {
        with(target as MraidView) {
            tracker?.onAdError(error)
            listener?.onClosed(this@with, error)
        }
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    override fun onConsoleMessage(container: MraidController, message: String) {
        with(target as MraidView) {
            listener?.onConsoleMessage(this@with, message)
        }
    }

    fun getPlaceholder(): Placeholder? {
        return null
    }

    override fun onSizeChanged(container: MraidController, expandProperties: MraidProperties) {
        (target as MraidView).applyProperties(expandProperties)
    }

    /**
     * Returns Long.MIN_VALUE + 1 regardless of the arguments.
     */
    override fun getNextSegmentAvailableTimeUs(nowPeriodUs: Long, windowDurationUs: Long): Long {
        return -9223372036854775807L
    }

    fun onReleased(track: EventDispatcher) {}

    override fun isExplicit(): Boolean = true

    fun getDrmUuid(): UUID {
        return DrmSchemes.DEFAULT_UUID
    }

    fun getState(): Int {
        return 1
    }

    /**
     * Both error getters return the target itself and throw unless it is of the requested type.
     */
    fun getDrmError(): DrmSessionException {
        return target as DrmSessionException
    }

    fun getError(): Throwable {
        return target as Throwable
    }

    override fun onExpandRequested(container: MraidController, error: MraidError) {
        with(target as MraidView) {
            tracker?.onAdError(error)
            listener?.onExpandRequested(this@with, error)
        }
    }

    /**
     * vastRequest is not used; when f is set, its player, if any, gets a PlayerTask posted to the
     * main thread, then R is called on adMediator, which must be a k1_2.
     */
    fun startVast(vastRequest: VastRequest) {
        with(target as VastActivity) {
            f?.let {
                it.vastPlayer?.let { player ->
                    MainThread.post(PlayerTask(player, 1))
                }
                (it.adMediator as k1_2).R()
            }
        }
    }

    override fun onLoaded(container: MraidController) {
        (target as MraidView).onContentLoaded()
    }

    /**
     * Handled like an open request: it requires a listener, shows loading and counts a click
     * before forwarding the url.
     */
    override fun onUseCustomClose(mraidView: MraidController, url: String) {
        with(target as MraidView) {
            if (listener == null) {
                return
            }
            setLoadingVisible(true)
            tracker?.onAdClicked()
            listener?.onUseCustomClose(this@with, url, this@with)
        }
    }

    override fun onCloseRequested(container: MraidController, error: MraidError) {
        with(target as MraidView) {
            tracker?.onAdError(error)
            listener?.onCloseRequested(this@with, error)
        }
    }

    override fun onClose(container: MraidController) {
        val adView = target as MraidView
        adView.listener?.onClose(adView)
    }

    /**
     * Opening reports the ad as shown to the tracker before notifying the listener, while closing
     * only notifies the listener.
     */
    override fun onOpened(container: MraidController) {
        val adView = target as MraidView
        adView.tracker?.onAdShown()
        adView.listener?.onOpened(adView)
    }

    /**
     * mraidView may be null and is not used; only the error logs are forwarded.
     */
    override fun onAttach(mraidView: MraidController?, errorLogs: ErrorLogs) {
        with(target as MraidView) {
            listener?.onAttach(this@with, errorLogs)
        }
    }
}
