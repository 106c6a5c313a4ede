/*
 * Retained-scope component that keeps the app component and a memoized provider of the
 * activity-retained lifecycle.
 */
package app.di;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponent self = this;
    public final AppComponent singletonComponent;
    public final Provider<Object> retainedComponentProvider;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
        // DoubleCheck memoizes the wrapped provider, so the lifecycle from
        // RetainedComponentManagerProvider is fetched on the first get() and reused on every later
        // call.
        this.retainedComponentProvider = DoubleCheck.provider(new RetainedComponentManagerProvider());
    }
}
