package hilt.viewmodel;

import app.ads.LogHelper;
import app.ads.MessageFormatter;

import app.path.MultiHolder;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.k1_2;

import creationextras.ViewModelExtras;

import kotlin.reflect.KClass;

/**
 * A wrapper of a ViewModel provider that determines whether a ViewModel should be creating using an
 * assisted factory.
 */
public final class ActivityViewModelFactory implements k1_2 {

  /** Extras key under which the creation callback for assisted view models is passed. */
  public static final LogHelper CREATION_CALLBACK_KEY = new LogHelper(22);

  /**
   * Create the factory for the given activity and a delegate factory to use if assisted injection
   * is not needed.
   */
  public static ActivityViewModelFactory create(
          ComponentActivity activity, k1_2 delegate) {
    // The entry point must be an app.di.ViewModelMapModule. Any other implementation fails the
    // cast with ClassCastException.
    FactoryEntryPoint entryPoint = (FactoryEntryPoint) util.FileSinks.getEntryPoint(FactoryEntryPoint.class, activity);
    app.di.ViewModelMapModule viewModelMapModule = (app.di.ViewModelMapModule) entryPoint;
    return new ActivityViewModelFactory(viewModelMapModule.viewModelMap(), delegate, new MultiHolder(viewModelMapModule.singletonComponent, viewModelMapModule.activityRetainedComponent));
  }

  public final providers.ViewModelMap assistedFactoryMap;

  public final k1_2 delegate;
  public final HiltViewModelFactory hiltFactory;

  public ActivityViewModelFactory(
      providers.ViewModelMap assistedFactoryMap,
      k1_2 delegate, MultiHolder component) {
    this.assistedFactoryMap = assistedFactoryMap;
    this.delegate = delegate;
    this.hiltFactory = new HiltViewModelFactory(component);
  }

  @Override
  public final h1_2 a(KClass modelClass, ViewModelExtras extras) {
    return MessageFormatter.createViewModelFromKClass(this, modelClass, extras);
  }

  @Override
  public final h1_2 b(Class modelClass, ViewModelExtras extras) {
    // Only classes keyed in assistedFactoryMap go to the Hilt factory. Every other class goes to
    // the delegate.
    return assistedFactoryMap.containsKey(modelClass)
        ? hiltFactory.b(modelClass, extras)
        : delegate.b(modelClass, extras);
  }

  @Override
  public final h1_2 c(Class modelClass) {
    // Classes in the assisted map cannot be created without extras. Only other classes reach the
    // delegate here.
    if (assistedFactoryMap.containsKey(modelClass)) {
      MessageFormatter.throwNotImplemented(modelClass);
      throw null;
    } else {
      return delegate.c(modelClass);
    }
  }

}
