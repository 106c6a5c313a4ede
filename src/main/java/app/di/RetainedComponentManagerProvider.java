package app.di;

import inject.Provider2;

/**
 * Caches nothing itself: each get() returns whatever f_2.a() yields at that moment.
 */
public final class RetainedComponentManagerProvider implements Provider2<Object> {
    @Override
    public final Object get() {
        return dagger.hilt.android.internal.managers.f_2.a();
    }
}
