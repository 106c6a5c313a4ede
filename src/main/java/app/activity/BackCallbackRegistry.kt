/*
 * Connects OnBackPressedCallback objects to the shared callback of a BackCallbackState, which is
 * created on first use, and that callback is what gets registered with the platform back
 * dispatcher. addCallback wraps the callback as a navigation handler and adds it disabled. It also
 * attaches a lifecycle observer and gives the callback a closeable that detaches that observer.
 * addCallbackWithoutOwner adds the wrapped handler with no owner and no observer. getDispatcher
 * returns the same lazy state on every call, so all handlers and both platform registrations share
 * one callback.
 */
package app.activity

import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.c1_2
import androidx.lifecycle.h_2
import navigation.BackEventDispatcher
import navigation.BackInvokedInput

class BackCallbackRegistry(
    val fallbackRunnable: Runnable?
) {

    // Created on first use.
    val dispatcherHolder: Lazy<BackCallbackState> =
        lazy(c1_2(this, 4))

    fun getDispatcher(): BackCallbackState =
        dispatcherHolder.value

    fun addCallback(
        owner: LifecycleOwner,
        callback: OnBackPressedCallback
    ) {
        val lifecycle = owner.lifecycle
        // If the owner is already destroyed, nothing is registered and the callback is silently
        // ignored.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return

        val observedCallback = callback.createNavigationEventHandler(
            ClickTarget(owner, callback)
        )

        // The handler is added disabled, so it takes no back events until something enables it.
        observedCallback.setEnabled(false)

        BackEventDispatcher.addHandler(
            getDispatcher().callback,
            observedCallback
        )

        val onBackPressedCancellable = h_2(
            observedCallback,
            this,
            lifecycle
        )

        lifecycle.addObserver(onBackPressedCancellable)

        // Closing the callback detaches the observer, so the lifecycle stops holding a reference
        // to it.
        callback.addCloseable {
            lifecycle.removeObserver(onBackPressedCancellable)
        }
    }

    fun addCallbackWithoutOwner(
        callback: OnBackPressedCallback
    ) {
        // The ClickTarget has no owner, so nothing ties this handler to a lifecycle.
        val observedCallback = callback.createNavigationEventHandler(
            ClickTarget(null, callback)
        )
        
        // Unlike addCallback, this leaves the handler's enabled state unchanged and attaches no
        // observer.
        BackEventDispatcher.addHandler(getDispatcher().callback, observedCallback)
    }

    // Registers the platform dispatcher twice, with different priorities.
    fun registerDispatcherCallbacks(invoker: OnBackInvokedDispatcher) {
        val callback = getDispatcher().callback

        // The input built with 0 is registered with second argument 1, and the input built with
        // 1000000 is registered with 0.
        callback.register(
            BackInvokedInput(invoker, 0),
            1
        )

        getDispatcher().callback
            .register(
                BackInvokedInput(invoker, 1000000),
                0
            )
    }
}
