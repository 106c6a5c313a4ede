package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import javax.inject.Provider;

/**
 * Caches nothing itself: each get() returns whatever provideActivityRetainedLifecycle() yields at that moment.
 */
public final class RetainedComponentManagerProvider implements Provider<Object> {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
