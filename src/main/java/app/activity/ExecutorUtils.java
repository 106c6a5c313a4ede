/*
 * Shuts down an executor and blocks until it terminates, in two variants: one for any
 * ExecutorService and one that expects a ScheduledThreadPoolExecutor. Both wait in one-day slices
 * until the pool terminates. Both switch to shutdownNow on the first interrupt, then set the
 * thread's interrupt flag again before returning so the caller still sees the interruption.
 */
package app.activity;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils {

    /**
     * Returns at once if the pool is already terminated; otherwise it returns only after
     * termination, however long that takes.
     */
    public static void shutdownAndAwait(ExecutorService pool) {
        // The common ForkJoinPool cannot be shut down, so it is skipped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || pool != ForkJoinPool.commonPool()) {
            if (!pool.isTerminated()) {
                pool.shutdown();

                boolean interrupted = false;
                while (true) {
                    try {
                        // A false result means a full day passed without termination, so the loop
                        // just waits again.
                        final boolean terminated = pool.awaitTermination(1, TimeUnit.DAYS);
                        if (terminated) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // Catching the exception clears the interrupt flag, so waiting can go on;
                        // only the first interrupt escalates to shutdownNow, and later ones are
                        // absorbed.
                        if (!interrupted) {
                            pool.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * A pool that is not a ThreadPoolExecutor throws ClassCastException at once; one that is, but
     * is not a ScheduledThreadPoolExecutor, throws unless it has already terminated.
     */
    public static void shutdownThreadPool(ExecutorService pool) {
        // The common ForkJoinPool cannot be shut down, so it is skipped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || pool != ForkJoinPool.commonPool()) {
            final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) pool;

            if (!threadPool.isTerminated()) {
                final ScheduledThreadPoolExecutor scheduledPool = (ScheduledThreadPoolExecutor) pool;
                scheduledPool.shutdown();

                boolean interrupted = false;
                while (true) {
                    try {
                        final boolean terminated = threadPool.awaitTermination(1, TimeUnit.DAYS);
                        if (terminated) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            scheduledPool.shutdownNow();
                            interrupted = true;
                        }
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

}
