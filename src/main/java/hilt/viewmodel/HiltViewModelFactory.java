/*
 * Builds an injected view model for a requested class by assembling a fresh view-model component
 * on every call. It then looks the class name up in a plain provider map and in an
 * assisted-factory map. ActivityViewModelFactory sends here only classes found in its own assisted
 * map, and every other class goes to its delegate. A plain binding is created directly, while an
 * assisted one is handed to the creation callback read from the extras. Each created model gets a
 * closeable that wraps a new CloseableSet.
 */
package hilt.viewmodel;

import app.ads.MessageFormatter;

import app.path.MultiHolder;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.k1_2;

import com.google.common.collect.ImmutableMap;
import com.lannedor.transport.viewmodel.FavoritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lannedor.transport.viewmodel.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lannedor.transport.viewmodel.NearStopViewModel_HiltModules_BindsModule_Bind_LazyMapKey;
import com.lannedor.transport.viewmodel.NearbyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.lannedor.transport.viewmodel.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

import creationextras.ViewModelExtras;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/** A factory for creating ViewModels that use injected constructors. */
public final class HiltViewModelFactory implements k1_2 {
  /**
   * Its value is cast to the app component that feeds every view-model component built below.
   */
  public final MultiHolder component;

  public HiltViewModelFactory(MultiHolder component) {
    this.component = component;
  }

  @Override
  public final h1_2 a(KClass modelClass, ViewModelExtras extras) {
    return MessageFormatter.createViewModelFromKClass(this, modelClass, extras);
  }

  @Override
  public final h1_2 b(Class modelClass, ViewModelExtras extras) {
    // One set per created model, which ends up inside the closeable attached at the end.
    CloseableSet closeables = new CloseableSet();

    b1_2.a(extras);

    MultiHolder multiHolder = component;
    app.di.AppComponent appComponent = (app.di.AppComponent) multiHolder.value;
    // Built anew on every call. Slots one to four feed the plain map below, and the fifth
    // provider, wrapped in a LazyProvider, feeds the assisted map.
    app.di.ViewModelComponent builder = new app.di.ViewModelComponent();
    app.di.FactoryProvider arg0 = new app.di.FactoryProvider(appComponent, 0, 1);
    builder.firstComponent = arg0;
    app.di.FactoryProvider arg1 = new app.di.FactoryProvider(appComponent, 1, 1);
    builder.secondComponent = arg1;
    app.di.FactoryProvider arg2 = new app.di.FactoryProvider(appComponent, 2, 1);
    builder.thirdComponent = arg2;
    app.di.FactoryProvider arg3 = new app.di.FactoryProvider(appComponent, 3, 1);
    builder.fourthComponent = arg3;
    app.di.FactoryProvider provider = new app.di.FactoryProvider(appComponent, 4, 1);
    providers.LazyProvider arg4 = new providers.LazyProvider();
    arg4.value = providers.LazyProvider.UNINITIALIZED;
    arg4.provider = provider;
    builder.provider = arg4;
    Object likeComponent = builder;

    app.di.ViewModelComponent viewModelComponent =
        (app.di.ViewModelComponent) (ComponentManagerHolder) util.FileSinks.getEntryPoint(ComponentManagerHolder.class, likeComponent);
    Map viewModels = ImmutableMap.of(
        FavoritesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, viewModelComponent.firstComponent,
        HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, viewModelComponent.secondComponent,
        NearbyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, viewModelComponent.thirdComponent,
        SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, viewModelComponent.fourthComponent);
    // Rejects a null class before getName is called on it below.
    if (modelClass == null) {
      throw new IllegalArgumentException("Key must be a class");
    }
    // Null when the class has no plain binding; for example HomeViewModel yields the second
    // provider.
    supply.ViewModelSupplier viewModel = (supply.ViewModelSupplier) viewModels.get(modelClass.getName());
    // Present only when the caller passed one under ActivityViewModelFactory's callback key, and
    // its presence steers the branches below.
    Function1 function1 = (Function1) extras.get(ActivityViewModelFactory.CREATION_CALLBACK_KEY);
    h1_2 result;
    app.di.ViewModelComponent viewModelComponent2 =
        (app.di.ViewModelComponent) (ComponentManagerHolder) util.FileSinks.getEntryPoint(ComponentManagerHolder.class, likeComponent);
    // Only NearStopViewModel is created through an assisted factory.
    Object viewModels2 = ImmutableMap.of(
        NearStopViewModel_HiltModules_BindsModule_Bind_LazyMapKey.lazyClassKeyName, viewModelComponent2.provider.get());
    // Non-null only for NearStopViewModel. The fifth provider's get has already run on this call,
    // even when another class was requested.
    Object object = ((Map) viewModels2).get(modelClass.getName());
    // Decision table: with no assisted entry, a callback is an error; with no callback, the plain
    // binding is used, or it fails if there is none. An entry in both maps is an assertion
    // failure, and an assisted entry without a callback is an error.
    if (object == null) {
      if (function1 != null) {
        throw new IllegalStateException(
                "Found creation callback but class " + modelClass.getName() + " does not "
                        + "have an assisted factory specified in @HiltViewModel.");
      } else {
        if (viewModel != null) {
          result = (h1_2) viewModel.get();
        } else {
          throw new IllegalStateException(
                  "Expected the @HiltViewModel-annotated class " + modelClass.getName() + " to be available in the "
                          + "multi-binding of @HiltViewModelMap but none was found.");
        }
      }
    } else if (viewModel != null) {
      throw new AssertionError(
              "Found the @HiltViewModel-annotated class " + modelClass.getName() + " in both the " + "multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.");
    } else if (function1 != null) {
      // Example: for NearStopViewModel with a callback, the callback gets the assisted factory and
      // its return value becomes the model.
      result = (h1_2) function1.invoke(object);
    } else {
      throw new IllegalStateException(
              "Found @HiltViewModel-annotated class " + modelClass.getName() + " using @AssistedInject but "
                      + "no creation callback was provided in CreationExtras.");
    }


    // Each branch that yields no model has thrown before this point, so result is always assigned
    // here.
    result.addCloseable(new ViewModelCloseable(closeables));

    return result;
  }

  @Override
  public final h1_2 c(Class modelClass) {
    MessageFormatter.throwNotImplemented(modelClass);
    throw null;
  }
}
