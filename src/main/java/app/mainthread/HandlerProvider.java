package app.mainthread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import compat.AsyncHandlers;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.AppComposeUtils;

public final class HandlerProvider extends AppComposeUtils {

	public final Object lock = new Object();
	public volatile Handler mainHandler;
	/**
	 * Fixed pool of four threads built by PoolThreadFactory.
	 */
	public final ExecutorService executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());

	/**
	 * Builds an asynchronous handler for the looper and falls back to a plain Handler when that is
	 * unavailable.
	 */
	public static Handler createHandler(Looper looper) {
		// From API 28 the async handler comes from AsyncHandlers.create.
		if (Build.VERSION.SDK_INT >= 28) {
			return AsyncHandlers.create(looper);
		}

		// older releases only expose the async constructor through reflection
		try {
			return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class).newInstance(looper, null, true);
		} catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
			// fall back to a plain handler below
		} catch (InvocationTargetException ignore) {
			// fall back to a plain handler below
		}

		// Messages posted through this handler are synchronous rather than async.
		return new Handler(looper);
	}
}
