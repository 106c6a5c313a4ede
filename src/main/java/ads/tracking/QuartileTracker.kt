/*
 * Polls the player on a self-rescheduling loop while running is set, turning position into ad
 * milestones and progress events. Each tick that finds the player playing compares position as a
 * percent of duration with the next mark and fires at most one milestone, then forwards a fresh
 * position to onProgressUpdate. The quartile counter is shared with BasePlayer, which resets it in
 * onPlayStart, and running is toggled by onPause and onResume.
 */
package ads.tracking

import adevents.AdEvent2
import adplayer.AdPlayerWrapper
import app.util.Helpers
import playback.PollTask
import reporting.ImpressionLevelMapper
import scheduling.Scheduler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class QuartileTracker(val player: BasePlayer) : PollTask {
    val running = AtomicBoolean(false)
    val quartile = AtomicInteger(0)
    val intervalMs = 16

    override fun onError(e: Throwable) {
        ImpressionLevelMapper.reportError(e)
    }

    override fun onRun() {
        // Returning here skips the reschedule at the end, which ends the loop.
        if (!running.get()) return
        
        var isPlaying = false
        try { 
            isPlaying = player.isPlaying() 
        } catch (_: Exception) {}
        
        if (isPlaying) {
            var pos: Long? = null
            try { 
                pos = player.getPosition() 
            } catch (_: Exception) {}
            
            val isComplete = player.completed
            
            if (pos != null) {
                val dur = player.duration
                // While duration is not positive, as before prepare, milestones are skipped but
                // progress is still forwarded.
                if (dur > 0) {
                    val percent = pos * 100f / dur
                    val q = quartile.get()
                    // q counts reached marks: 0 start, 1..3 quartiles, 4 complete
                    if (percent > (q * 25f - 1f)) {
                        when (q) {
                            // Milestones 0 to 3 are suppressed after completion, but the counter
                            // still advances.
                            0 -> if (!isComplete.get()) player.adPlayerRef?.let { ref ->
                                val w = ref.target as AdPlayerWrapper
                                w.listener?.onStart(dur.toFloat(), try { player.getVolume() } catch (_: Exception) { 0f })
                                w.eventDispatcher.dispatch(AdEvent2.OnStart)
                            }
                            1 -> if (!isComplete.get()) player.adPlayerRef?.let { ref ->
                                val w = ref.target as AdPlayerWrapper
                                w.listener?.onFirstQuartile()
                                w.eventDispatcher.dispatch(AdEvent2.OnFirstQuartile)
                            }
                            2 -> if (!isComplete.get()) player.adPlayerRef?.let { ref ->
                                val w = ref.target as AdPlayerWrapper
                                w.listener?.onMidpoint()
                                w.eventDispatcher.dispatch(AdEvent2.OnMidpoint)
                            }
                            3 -> if (!isComplete.get()) player.adPlayerRef?.let { ref ->
                                val w = ref.target as AdPlayerWrapper
                                w.listener?.onThirdQuartile()
                                w.eventDispatcher.dispatch(AdEvent2.OnThirdQuartile)
                            }
                            // onComplete guards itself with completed, so a repeat is harmless.
                            4 -> player.onComplete()
                        }
                        quartile.incrementAndGet()
                    }
                }
            }
        }
        
        // Read again regardless of isPlaying, so progress reports continue while paused; a failed
        // read gives null, which onProgressUpdate ignores.
        var progressPos: Long? = null
        try { 
            progressPos = player.getPosition() 
        } catch (_: Exception) {}
        
        player.onProgressUpdate(progressPos)

        Scheduler.schedule(this, intervalMs)
    }

    override fun run() = Helpers.runSafely(this)
}
