package app.concurrent;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Silently drops tasks that the executor rejects.
 */
public final class DiscardRejectedHandler implements RejectedExecutionHandler
{
	/**
	 * No-op: a rejected task is dropped with no exception, log or retry.
	 */
	@Override
	public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor)
	{}
}
