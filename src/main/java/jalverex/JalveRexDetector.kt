/*
 * Holds per-ad-element detector state and reschedules its screenshot task on a handler-backed task
 * manager. isRunning is true only while running is set and neither paused nor stopped is set.
 * Scheduling changes go through lock.
 */
package jalverex

import ds.JalveRexDetectorParams
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.media.JalveRexDetectorListener

class JalveRexDetector(
    val adElementId: Int,
    val adElementName: String,
    val params: JalveRexDetectorParams,
    val listener: JalveRexDetectorListener
) {

    @Volatile
    var lastCheckTime: Long = 0

    var task: ScreenshotTask? = null

    val listeners = CopyOnWriteArrayList<Any>()

    /**
     * Invoking the factory object starts a new handler thread, so the lazy delegate creates one
     * thread per detector, on first use.
     */
    val taskManager by lazy { TaskManagerFactory() }

    val isRunning: Boolean
        get() = running.get() && !paused.get() && !stopped.get()

    val running = AtomicBoolean(false)
    val stopped = AtomicBoolean(false)
    val paused = AtomicBoolean(false)

    val lock = Any()

    fun cancelTask() {
        synchronized(lock) {
            task?.let { taskManager.cancel(it) }
        }
    }

    // Cancels any pending run and, while active, schedules the task again after the configured delay
    fun start() {
        // synchronized is reentrant, so calling cancelTask while already holding lock is allowed.
        synchronized(lock) {
            cancelTask()
            if (!isRunning) {
                return
            } else {
                task?.let { task ->
                    runCatching {
                        taskManager.reset(task, false)
                        taskManager.scheduleDelayed(task, params.delay)
                    }
                }
            }
        }
    }

    /**
     * Clearing running makes later start calls return early, and dropping task leaves nothing to
     * reschedule.
     */
    fun stop() {
        synchronized(lock) {
            running.set(false)
            cancelTask()
            task = null
        }
    }
}
