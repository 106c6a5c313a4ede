/*
 * Serializes commands onto the executor d. execute wraps each command, queues it in c under the
 * lock f, and starts the queue only when no task is recorded in e. The wrapper depends on mode b:
 * TaskRunnable for 0, SerialTask for 1, QueuedRunnable otherwise, and each wrapper is given this
 * executor. d() is the step that polls the next wrapper, records it in e and executes it, so while
 * e is non-null a newly queued command waits until d() is called again.
 */
package androidx.room

import executors.DelegatingExecutor
import jobs.QueuedRunnable
import runnables.TaskRunnable
import work.SerialTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

class r1_2 : Executor {

    @JvmField
    val b: Int

    @JvmField
    val d: Executor

    @JvmField
    val c = ArrayDeque<Runnable>()

    /**
     * e becomes null only when d() polls an empty queue, and that is what lets the next execute
     * start the queue directly.
     */
    @JvmField
    var e: Runnable? = null

    @JvmField
    val f = Any()

    constructor(
        executor: Executor,
        mode: Int,
    ) {
        this.b = mode
        this.d = executor
    }

    /**
     * Mode 2 is required here because that branch of d() casts d to DelegatingExecutor when a task
     * is dequeued.
     */
    constructor(executor: DelegatingExecutor) : this(executor, 2)

    /**
     * Returns true while wrapped commands still wait in the queue; the one already polled into e
     * is not counted.
     */
    fun c(): Boolean {
        synchronized(f) {
            return !c.isEmpty()
        }
    }

    private fun e() {
        synchronized(f) {
            val next: Runnable? = c.poll()
            e = next
            if (next != null) {
                d.execute(next)
            }
        }
    }

    private fun b(command: Runnable) {
        synchronized(f) {
            c.add(SerialTask(this, command))
            if (e == null) {
                d()
            }
        }
    }

    private fun a(command: Runnable) {
        synchronized(f) {
            c.offer(
                TaskRunnable(
                    3,
                    command,
                    this
                )
            )
            if (e == null) {
                d()
            }
        }
    }

    fun d() {
        when (b) {
            0 -> {
                e()
            }

            1 -> {
                val next: Runnable? = c.poll()
                e = next
                if (next != null) {
                    d.execute(next)
                }
            }

            else -> {
                synchronized(f) {
                    val next: Runnable? = c.poll()
                    e = next
                    if (next != null) {
                        (d as DelegatingExecutor).execute(next)
                    }
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (b) {
            0 -> {
                a(command)
            }

            1 -> {
                b(command)
            }

            else -> {
                synchronized(f) {
                    c.add(
                        QueuedRunnable(
                            2,
                            this,
                            command
                        )
                    )
                    if (e == null) {
                        d()
                    }
                }
            }
        }
    }
}
