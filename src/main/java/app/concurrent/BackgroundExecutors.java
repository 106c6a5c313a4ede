/*
 * Provides one shared bounded thread pool for background work and a Handler on the main Looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.f_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background thread pool and main-thread handler.
 */
public abstract class BackgroundExecutors
{
	public static final ThreadPoolExecutor executor;
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	static
	{
		final f_2 threadFactory = new f_2(1);
		final DiscardRejectedHandler rejectionHandler = new DiscardRejectedHandler();
		// One core thread, five queue slots and two threads at most allow seven tasks in flight;
		// an eighth goes to DiscardRejectedHandler, which drops it.
		final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(5);
		final ThreadPoolExecutor value = new ThreadPoolExecutor(
				1,
				2,
				30,
				TimeUnit.SECONDS,
				queue,
				threadFactory,
				rejectionHandler
		);
		value.allowCoreThreadTimeOut(true);
		executor = value;
	}
}
