/*
 * Assembles an EventService from helpers spread over several locators. Calling createEventService
 * therefore triggers initialization of ClientServiceLocator, TransportServiceLocator and
 * AdServiceLocator as well as this class.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.SessionService;

import common.CoroutineHelper;
import common.CoroutineHelpers;

public abstract class EventsServiceLocator {

  public static final CoroutineHelper lazyA = CoroutineHelpers.create(new ServiceIndexFactory(21));

  public static final CoroutineHelper lazyB = CoroutineHelpers.create(new ServiceIndexFactory(22));

  public static final CoroutineHelper lazyC = CoroutineHelpers.create(new ServiceIndexFactory(23));

  public static com.moloco.sdk.internal.services.events.EventService createEventService() {
    // Builds a fresh EventService on each call. The eight arguments are positional and cast one by
    // one, so their order must match the constructor, and a helper whose value has another type
    // throws ClassCastException here.
    return new com.moloco.sdk.internal.services.events.EventService(
        ClientServiceLocator.getRouter(),
        (com.moloco.sdk.internal.services.ConnectionService) TransportServiceLocator.lazyB.getValue(),
        ClientServiceLocator.getTracker(),
        (com.moloco.sdk.internal.services.DeviceInfoService) ClientServiceLocator.lazyD.getValue(),
        (com.moloco.sdk.internal.services.usertracker.UserTracker) lazyB.getValue(),
        (SessionService) AdServiceLocator.lazyC.getValue(),
        (com.moloco.sdk.internal.services.proto.ProtoEncoder) AdServiceLocator.lazyB.getValue(),
        (com.moloco.sdk.internal.services.events.EventDispatcher) lazyC.getValue());
  }
}
