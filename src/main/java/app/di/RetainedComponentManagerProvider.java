package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import javax.inject.Provider;

/**
 * Caches nothing itself: each get() returns whatever f_2.a() yields at that moment.
 */
public final class RetainedComponentManagerProvider implements Provider<Object> {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
