/*
 * Holds one static helper, built from ServiceProvider index 27 when the class first initializes.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.ServiceProvider;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class SecondaryServiceLocator {

  public static final CoroutineHelper lazyValue = CoroutineHelpers.create(new ServiceProvider(27));
}
