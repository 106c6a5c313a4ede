/*
 * Holds seven static helpers, all created at class initialization: one from ServiceProvider index
 * 29 and six from ServiceIndexFactory indexes 0 to 5. getRouter and getTracker cast their values,
 * and EventsServiceLocator also reads lazyD directly.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.ServiceProvider;
import com.moloco.sdk.internal.services.TrackerService;
import com.moloco.sdk.internal.services.RouterService;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class ClientServiceLocator {

  public static final CoroutineHelper routerLazy = CoroutineHelpers.create(new ServiceProvider(29));

  public static final CoroutineHelper trackerLazy = CoroutineHelpers.create(new ServiceIndexFactory(0));

  public static final CoroutineHelper lazyC = CoroutineHelpers.create(new ServiceIndexFactory(1));

  public static final CoroutineHelper lazyD = CoroutineHelpers.create(new ServiceIndexFactory(2));

  public static final CoroutineHelper lazyE = CoroutineHelpers.create(new ServiceIndexFactory(3));

  public static final CoroutineHelper lazyF = CoroutineHelpers.create(new ServiceIndexFactory(4));

  public static final CoroutineHelper lazyG = CoroutineHelpers.create(new ServiceIndexFactory(5));

  /**
   * Casts the helper's value to RouterService and throws ClassCastException if the helper yields
   * another type; getTracker does the same for TrackerService.
   */
  public static RouterService getRouter() {
    return (RouterService) routerLazy.getValue();
  }

  public static TrackerService getTracker() {
    return (TrackerService) trackerLazy.getValue();
  }
}
