/*
 * Exposes ad-side services as static helper fields. Each field is created when the class
 * initializes, by passing a ServiceIndexFactory with an index from 11 to 15 to
 * CoroutineHelpers.create. Other locators read lazyB and lazyC directly.
 */
package com.moloco.sdk.service_locator;

import com.facebook.appevents.m_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class AdServiceLocator {

  public static final CoroutineHelper lazyA =
    CoroutineHelpers.create(new ServiceIndexFactory(11));

  public static final CoroutineHelper lazyB =
    CoroutineHelpers.create(new ServiceIndexFactory(12));

  public static final CoroutineHelper lazyC =
    CoroutineHelpers.create(new ServiceIndexFactory(13));

  public static final CoroutineHelper lazyD =
    CoroutineHelpers.create(new ServiceIndexFactory(14));

  public static final CoroutineHelper lazyE =
    CoroutineHelpers.create(new ServiceIndexFactory(15));

  /**
   * Builds a new AdRenderer on every call, passing it the boolean that m_2.b returns for a null
   * argument.
   */
  public static AdRenderer createAdRenderer() {
    boolean enableDynamicSize = m_2.b(null);
    return new AdRenderer(enableDynamicSize);
  }

  public static com.moloco.sdk.internal.services.AdServices getAdServices() {
    return (com.moloco.sdk.internal.services.AdServices) lazyA.getValue();
  }
}
