/*
 * Bridges a concrete media player to ad tracking: subclasses supply the media operations, and this
 * class turns playback callbacks into listener calls and event dispatches on the AdPlayerWrapper
 * held as the target of adPlayerRef. The atomic flags started, pendingStart and completed keep
 * each notification from repeating, and once completed is set, later events are dropped. A restart
 * follows a fixed order: onPlayStart marks pendingStart and reloads the source, then the next
 * onPrepared consumes the flag and resumes at the saved position. QuartileTracker polls position
 * while playing, and onPause and onResume stop and restart its loop.
 */
package ads.tracking

import adevents.AdError2
import adevents.AdEvent2
import adplayer.AdPlayerWrapper
import android.net.Uri
import android.view.View
import app.adview2.CompositeAdapter
import playback.PlaybackControl
import playback.SkipControl
import playback.VolumeControl
import scheduling.Scheduler
import tasks.Cancellable
import threading.MainThreadExecutor
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

abstract class BasePlayer : PlaybackControl, VolumeControl, SkipControl {
    /**
     * Every callback casts this target to AdPlayerWrapper; while it is null, callbacks only update
     * local state.
     */
    var adPlayerRef: CompositeAdapter? = null
    @JvmField
    var sourceUri: Uri? = null
    @JvmField
    var position = 0L
    @Volatile
    var muted = false
    @Volatile
    var skippable = false
    /**
     * Stays -1 until onPrepared reads it; QuartileTracker skips milestones while it is not
     * positive, and onSkip seeks to it.
     */
    @JvmField
    var duration = -1L

    val progressTicker = QuartileTracker(this)
    val started = AtomicBoolean(false)
    /**
     * Set by onPlayStart and consumed by compareAndSet in onPrepared, so each start resumes once;
     * onSkip clears it so a later prepare does not resume.
     */
    val pendingStart = AtomicBoolean(false)
    /**
     * Set once by onComplete and cleared only in onPlayStart.
     */
    val completed = AtomicBoolean(false)
    /**
     * The -1 start value lets the first real position always dispatch.
     */
    val lastProgress = AtomicLong(-1L)

    abstract fun getPosition(): Long
    abstract fun setVolume(volume: Float)
    abstract fun seekTo(position: Long)
    abstract fun getDuration(): Long
    @Throws(IOException::class)
    abstract fun load(uri: Uri)
    abstract fun getVolume(): Float
    abstract fun release()
    abstract fun isPlaying(): Boolean
    abstract fun play()
    abstract fun resume()
    abstract fun reset()
    abstract fun getView(): View
    abstract fun stop()

    open fun startPlayback() = play()
    open fun resumePlayback() = resume()

    open fun applyVolume(volume: Float) {
        setVolume(volume)
    }

    fun onPrepared() {
        // A failing getDuration leaves duration at its previous value, -1 on the first prepare.
        try { 
            duration = getDuration() 
        } catch (_: Exception) {}
        
        if (pendingStart.compareAndSet(true, false)) {
            restorePlayback(true, position)
        }
        
        // started is never cleared in this class, so readiness is reported once per instance.
        if (started.compareAndSet(false, true)) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.listener?.onViewReady(getView())
                w.callback.onPlayerReady(w)
            }
        }
    }

    fun onComplete() {
        if (completed.compareAndSet(false, true)) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.listener?.onComplete()
                w.eventDispatcher.dispatch(AdEvent2.OnComplete)
            }
        }
    }

    fun onError(error: AdError2) {
        // An error after completion is ignored; otherwise the listener and callback are told, and
        // onComplete then marks the ad done so later errors and events are suppressed.
        if (completed.get()) return
        adPlayerRef?.let { ref ->
            val w = ref.target as AdPlayerWrapper
            w.listener?.onError(error)
            w.callback.onPlayerError(w, error)
        }
        onComplete()
    }

    override fun onPlayStart() {
        try {
            completed.set(false)
            progressTicker.quartile.set(0)
            // position becomes 0 and restorePlayback(false, …) stops, reloads sourceUri and
            // resets; playback resumes only when onPrepared sees pendingStart.
            val startFrom = 0L
            pendingStart.set(true)
            restorePlayback(false, startFrom)
        } catch (e: Exception) {
            onError(AdError2(e.message ?: "Unknown error"))
        }
    }

    override fun onVolumeOn(integer: Int?) {
        try { applyVolume(1f) } catch (_: Exception) {}
    }

    override fun onVolumeOff(integer: Int?) {
        try { applyVolume(0f) } catch (_: Exception) {}
    }

    /**
     * Mute events fire only when crossing zero: 0.5 then 0 sends OnMute once, and a second 0 sends
     * nothing, while the listener still gets every value until completion.
     */
    fun onVolumeChanged(volume: Float) {
        if (volume == 0f && !muted) {
            muted = true
            notifyMuteChanged(true)
        } else if (volume != 0f && muted) {
            muted = false
            notifyMuteChanged(false)
        }
        
        if (!completed.get()) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.listener?.onVolumeChanged(volume)
            }
        }
    }

    override fun onSkip() {
        if (!skippable || completed.get()) return
        
        try { 
            // Playback is started and the position recorded, then the player seeks to duration to
            // jump to the end.
            pendingStart.set(false)
            startPlayback()
            position = getPosition()
        } catch (_: Exception) {}
        
        try { seekTo(duration) } catch (_: Exception) {}
        
        // Checked again so no skip event follows a completion recorded during the steps above.
        if (!completed.get()) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.listener?.onSkip()
                w.eventDispatcher.dispatch(AdEvent2.OnSkip)
            }
        }
    }

    fun onPause() {
        if (!completed.get()) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.listener?.onPause()
                w.eventDispatcher.dispatch(AdEvent2.OnPause)
            }
        }

        // Clearing running makes any queued tick return early; the task is also cancelled if
        // Cancellable and its posts are removed from the main handler.
        val ticker = progressTicker
        ticker.running.set(false)
        try {
            (ticker as? Cancellable)?.cancel(true)
        } catch (_: Throwable) {
        }
        MainThreadExecutor.handler.removeCallbacks(ticker)
    }

    fun onResume() {
        if (!completed.get()) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.handleResume()
                w.listener?.onResume()
                w.eventDispatcher.dispatch(AdEvent2.OnResume)
            }
        }
        
        // The same teardown as onPause runs first, then running is set and Scheduler.start begins
        // polling again.
        if (completed.get()) return
        
        val ticker = progressTicker
        ticker.running.set(false)
        try {
            (ticker as? Cancellable)?.cancel(true)
        } catch (_: Throwable) {
        }
        MainThreadExecutor.handler.removeCallbacks(ticker)
        ticker.running.set(true)
        Scheduler.start(ticker)
    }

    fun notifyMuteChanged(mute: Boolean) {
        if (completed.get()) return
        adPlayerRef?.let { ref ->
            val w = ref.target as AdPlayerWrapper
            val view = w.playerView()
            val dispatcher = w.eventDispatcher
            // id is null when playerView returns null, and is passed along with the event.
            val id = view?.id
            if (mute) dispatcher.dispatch(AdEvent2.OnMute, id)
            else dispatcher.dispatch(AdEvent2.OnUnMute, id)
        }
    }

    /**
     * With reset true it seeks to seekTo when given and resumes; with reset false it stops,
     * reloads sourceUri and resets; position takes seekTo, or keeps its value when seekTo is null.
     */
    fun restorePlayback(reset: Boolean, seekTo: Long?) {
        try {
            position = seekTo ?: position

            if (reset) {
                seekTo?.let { try { seekTo(it) } catch (_: Exception) {} }
                resumePlayback()
            } else {
                stop()
                sourceUri?.let { load(it) }
                reset()
            }
        } catch (e: Exception) {
            val error = AdError2(e.message ?: "Unknown error")
            // A skippable ad treats the failure as terminal through onError; otherwise the wrapper
            // handles it and completed stays unset.
            if (skippable) {
                onError(error)
            } else if (!completed.get()) {
                adPlayerRef?.let { ref ->
                    (ref.target as AdPlayerWrapper).handleError(error)
                }
            }
        }
    }

    fun onProgressUpdate(pos: Long?) {
        if (pos == null) return
        // getAndSet stores the new value and compares the old one, so 1200 followed by 1200
        // dispatches only once.
        if (lastProgress.getAndSet(pos) == pos) return
        if (!completed.get()) {
            adPlayerRef?.let { ref ->
                val w = ref.target as AdPlayerWrapper
                w.eventDispatcher.dispatch(AdEvent2.OnProgress, duration, pos)
            }
        }
    }
}
