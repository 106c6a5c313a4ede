/*
 * Holds five static helpers built from ServiceProvider indexes 22 to 26 when the class
 * initializes, with typed getters for the services and errorHandler entries.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.ServiceProvider;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class CoreServiceLocator {

  public static final CoroutineHelper lazyA = CoroutineHelpers.create(new ServiceProvider(22));

  public static final CoroutineHelper lazyB = CoroutineHelpers.create(new ServiceProvider(23));

  public static final CoroutineHelper services =
    CoroutineHelpers.create(new ServiceProvider(24));

  public static final CoroutineHelper errorHandler =
    CoroutineHelpers.create(new ServiceProvider(25));

  public static final CoroutineHelper lazyE = CoroutineHelpers.create(new ServiceProvider(26));

  /**
   * Each getter casts getValue to its declared type, so a helper that yields a different object
   * fails here with ClassCastException rather than at a later use.
   */
  public static com.moloco.sdk.internal.services.ServiceRegistry getServices() {
    return (com.moloco.sdk.internal.services.ServiceRegistry) services.getValue();
  }

  public static com.moloco.sdk.internal.error.ErrorHandler getErrorHandler() {
    return (com.moloco.sdk.internal.error.ErrorHandler) errorHandler.getValue();
  }
}
