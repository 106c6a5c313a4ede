/*
 * Lazily built singleton that runs Runnables on the main thread. post creates the main-looper
 * Handler once, under HandlerProvider.lock, through HandlerProvider.createHandler. That method
 * gives an asynchronous Handler on SDK 28 and above. Below that it tries the async constructor by
 * reflection, and otherwise falls back to a plain Handler.
 */
package app.mainthread;

import android.os.Looper;

import com.applovin.impl.ca_2;

import tasks.AppComposeUtils;

public final class MainThreadExecutor extends AppComposeUtils {

	/**
	 * volatile so that the unlocked check in getInstance sees a fully built instance.
	 */
	public static volatile MainThreadExecutor instance;

	public static MainThreadExecutor getInstance() {
		if (instance != null) {
			return instance;
		}

		synchronized (MainThreadExecutor.class) {
			if (instance == null) {
				instance = new MainThreadExecutor();
			}
		}

		return instance;
	}

	public static final ca_2 executor = new ca_2(2);

	public final HandlerProvider provider = new HandlerProvider();

	public final void post(Runnable runnable) {
		HandlerProvider provider = this.provider;
		// create the main-thread handler lazily, once
		if (provider.mainHandler == null) {
			synchronized (provider.lock) {
				if (provider.mainHandler == null) {
					provider.mainHandler = HandlerProvider.createHandler(Looper.getMainLooper());
				}
			}
		}
		provider.mainHandler.post(runnable);
	}
}
