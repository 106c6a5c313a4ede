package app.di;

import inject.Provider2;
import inject.ProviderHelper;

@SuppressWarnings("unchecked")
public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponent self = this;
    public final AppComponent singletonComponent;
    public final Provider2<Object> retainedComponentProvider;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
        // Created once per component, and the field holds only the ProviderHelper wrapper, never
        // the bare provider.
        this.retainedComponentProvider = ProviderHelper.wrap(new RetainedComponentManagerProvider());
    }
}
