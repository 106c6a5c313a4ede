/*
 * Holds two static helpers from ServiceIndexFactory indexes 9 and 10; getMediaLoader returns
 * lazyA's value cast to MediaLoader and throws ClassCastException if it is another type.
 */
package com.moloco.sdk.service_locator;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class MediaServiceLocator {

  public static final CoroutineHelper lazyA = CoroutineHelpers.create(new ServiceIndexFactory(9));

  public static final CoroutineHelper lazyB = CoroutineHelpers.create(new ServiceIndexFactory(10));

  public static com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoader
      getMediaLoader() {
    return (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoader) lazyA.getValue();
  }
}
