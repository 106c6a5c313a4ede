/*
 * A single instance is created when the class loads. It owns a UaEventTracker that runs on its own
 * coroutine scope and uses the validator from ServiceValidatorHolder.
 */
package com.appodeal.ads.services.ua;

import com.appodeal.ads.Callback;
import com.appodeal.ads.services.ServiceValidator;
import com.appodeal.ads.services.ServiceValidatorHolder;

import ov.QuadToRelative;
import ov.ScopeFactory;
import ov.SharedDispatcher;

import tv.AppScope;

public final class ServicesEventManager {
    public static final com.appodeal.ads.services.ua.ServicesEventManager instance;
    public final UaEventTracker manager;

    static {
        instance = new com.appodeal.ads.services.ua.ServicesEventManager();
    }

    public ServicesEventManager() {
        // The scope combines the shared dispatcher with a QuadToRelative element that carries the
        // ApdServicesEventManager label.
        final AppScope scope = ScopeFactory.create(SharedDispatcher.INSTANCE.plus(new QuadToRelative("ApdServicesEventManager")));
        final Callback callback = Callback.INSTANCE;
        // The tracker is given the validator obtained from ServiceValidatorHolder's lazyValidator,
        // so this manager shares that object.
        final ServiceValidator validator = (ServiceValidator) ServiceValidatorHolder.lazyValidator.getValue();
        this.manager = new UaEventTracker(scope, validator);
    }
}
