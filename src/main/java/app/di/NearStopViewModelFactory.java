/*
 * Creates NearStopViewModel instances from two caller-supplied strings plus the trip repository of
 * the component reached through the stored FactoryProvider.
 */
package app.di;

import com.lannedor.transport.viewmodel.NearStopViewModel;

@SuppressWarnings("unchecked")
public final class NearStopViewModelFactory implements NearStopViewModel.Factory {
    public final FactoryProvider componentProvider;

    public NearStopViewModelFactory(FactoryProvider factoryProvider) {
        this.componentProvider = factoryProvider;
    }

    @Override
    public final NearStopViewModel create(String first, String second) {
        // The repository is looked up again on every create call rather than captured once.
        return new NearStopViewModel(first, second, this.componentProvider.component.tripRepository());
    }
}
