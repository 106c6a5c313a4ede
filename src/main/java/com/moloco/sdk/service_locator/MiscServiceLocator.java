/*
 * Holds a single static helper built from ServiceIndexFactory index 20.
 */
package com.moloco.sdk.service_locator;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class MiscServiceLocator {

  public static final CoroutineHelper lazyA = CoroutineHelpers.create(new ServiceIndexFactory(20));
}
