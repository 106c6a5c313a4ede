/*
 * Activity-level component that keeps the app-wide and retained components it was built from and
 * produces the map of registered view models. viewModelMap pairs the lazy class-key name of each
 * of five view models with the Boolean returned by that view model's KeyModule.provide(), then
 * wraps the result in a ViewModelMap.
 */
package app.di;

import com.google.common.collect.ImmutableMap;
import com.lannedor.transport.viewmodel.FavoritesViewModel_HiltModules;
import com.lannedor.transport.viewmodel.FavoritesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lannedor.transport.viewmodel.HomeViewModel_HiltModules;
import com.lannedor.transport.viewmodel.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lannedor.transport.viewmodel.NearStopViewModel_HiltModules;
import com.lannedor.transport.viewmodel.NearStopViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lannedor.transport.viewmodel.NearbyViewModel_HiltModules;
import com.lannedor.transport.viewmodel.NearbyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.lannedor.transport.viewmodel.SettingsViewModel_HiltModules;
import com.lannedor.transport.viewmodel.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import inject.ViewModelMap;

@SuppressWarnings("unchecked")
public final class ViewModelMapModule extends ActivityComponentBase {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ViewModelMapModule(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    public final ViewModelMap viewModelMap() {
        // A new map is built on each call; ImmutableMap.of keeps the order Favorites, Home,
        // NearStop, Nearby, Settings, and throws IllegalArgumentException if two key names are
        // equal or NullPointerException if any key or value is null. A newly added view model
        // needs its key-name and provide() pair added here.
        return new ViewModelMap(ImmutableMap.<String, Boolean>of(FavoritesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FavoritesViewModel_HiltModules.KeyModule.provide(), HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide(), NearStopViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NearStopViewModel_HiltModules.KeyModule.provide(), NearbyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NearbyViewModel_HiltModules.KeyModule.provide(), SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()));
    }
}
