/*
 * Holds four static helpers from ServiceIndexFactory indexes 16 to 19, all created at class
 * initialization; EventsServiceLocator reads lazyB directly as a ConnectionService.
 */
package com.moloco.sdk.service_locator;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class TransportServiceLocator {

  public static final CoroutineHelper lazyA = CoroutineHelpers.create(new ServiceIndexFactory(16));

  public static final CoroutineHelper lazyB = CoroutineHelpers.create(new ServiceIndexFactory(17));

  public static final CoroutineHelper lazyC = CoroutineHelpers.create(new ServiceIndexFactory(18));

  public static final CoroutineHelper lazyD = CoroutineHelpers.create(new ServiceIndexFactory(19));

  /**
   * Typed accessors for lazyA and lazyD; each casts getValue and throws ClassCastException if the
   * value has another type.
   */
  public static network.NetworkClient getNetworkClient() {
    return (network.NetworkClient) lazyA.getValue();
  }

  public static com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
      getPersistentTransport() {
    return (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport) lazyD.getValue();
  }
}
