package app.di;

import inject.Provider2;

@SuppressWarnings("unchecked")
public final class ViewModelComponent extends ViewModelComponentBase {
    /**
     * No field here is assigned by this class; all start null.
     */
    public Provider2<ViewModelMapModule> provider;
    public FactoryProvider firstComponent;
    public FactoryProvider secondComponent;
    public FactoryProvider thirdComponent;
    public FactoryProvider fourthComponent;
}
