/*
 * Navigation callback that, when constructed, creates its own NavigationCallbackRegistry backed by
 * a CallbackAdapter over the given BackCallbackRegistry and adds itself to it.
 */
package app.activity;

import navigation.NavigationCallbackRegistry;
import navigation.NavigationEventCallback;

public final class BackCallbackState extends NavigationEventCallback {
    public final NavigationCallbackRegistry callback;

    public BackCallbackState(BackCallbackRegistry registry) {
        NavigationCallbackRegistry callback = new NavigationCallbackRegistry(new CallbackAdapter(registry, 0));
        callback.addCallback(this);
        this.callback = callback;
    }

    /**
     * Left empty, so requests to enable or disable this callback have no effect.
     */
    @Override
    public final void setIsEnabled(boolean isEnabled) {
    }
}
