/*
 * Supplies the kotlinx.coroutines Main dispatcher, named "Main", from an asynchronous Handler on
 * the main looper; the allFactories list is not consulted.
 */
package coroutines.main;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Makes the main-thread dispatcher from the main looper.
 */
public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return HandlerDispatcherKt.from(HandlerDispatcherKt.asHandler(Looper.getMainLooper(), true), "Main");
    }

    @Override
    public int getLoadPriority() {
        // Integer.MAX_VALUE / 2, which is 1073741823. The kotlinx loader picks the factory with
        // the highest priority.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public String hintOnError() {
        return MainDispatcherFactory.DefaultImpls.hintOnError(this);
    }
}
