/*
 * View-model scoped component holding a provider of NearStopViewModelFactory and four
 * FactoryProvider fields; none are assigned in this class.
 */
package app.di;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ViewModelComponent extends ViewModelComponentBase {
    public Provider<NearStopViewModelFactory> provider;
    public FactoryProvider firstComponent;
    public FactoryProvider secondComponent;
    public FactoryProvider thirdComponent;
    public FactoryProvider fourthComponent;
}
