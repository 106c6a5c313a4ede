/*
 * Holds a shared INSTANCE, a volatile cache slot and three static helpers from ServiceIndexFactory
 * indexes 6 to 8.
 */
package com.moloco.sdk.service_locator;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public final class SingletonServiceLocator {

  public static final SingletonServiceLocator INSTANCE = new SingletonServiceLocator();

  /**
   * Null until assigned; because it is volatile, a write from one thread is visible to later reads
   * on other threads.
   */
  public static volatile com.moloco.sdk.internal.SdkComponent cachedValue;

  public static final CoroutineHelper lazyC = CoroutineHelpers.create(new ServiceIndexFactory(6));

  public static final CoroutineHelper lazyD = CoroutineHelpers.create(new ServiceIndexFactory(7));

  public static final CoroutineHelper lazyE = CoroutineHelpers.create(new ServiceIndexFactory(8));
}
