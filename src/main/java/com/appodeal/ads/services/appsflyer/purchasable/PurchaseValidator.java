/*
 * Contract for setup with an Android context and a connector callback, plus a purchase check
 * written in suspend style that takes a Continuation and returns an Object.
 */
package com.appodeal.ads.services.appsflyer.purchasable;

import android.content.Context;

import com.appodeal.ads.inapp.InAppPurchase;
import com.appodeal.ads.modules.common.internal.service.ConnectorCallback;

import kotlin.coroutines.Continuation;

public interface PurchaseValidator {

    void init(Context context, ConnectorCallback callback);

    Object validatePurchase(InAppPurchase inAppPurchase, Continuation continuation);

}
