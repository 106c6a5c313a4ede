/*
 * Holds the suspended state of the owner's validatePurchase call. The public fields keep values
 * across a suspension, and invokeSuspend stores the resumed result, marks the resume and re-enters
 * validatePurchase with this object as its continuation.
 */
package com.appodeal.ads.services.appsflyer.purchasable.validator;

import com.appodeal.ads.inapp.InAppPurchase;

import kotlin.coroutines.Continuation;

import rt.AppsFlyerComponents;

import su.Continuation2;

public final class PurchaseValidationContinuation extends Continuation2 {
    public AppsFlyerComponents validatorRef;
    public InAppPurchase purchase;
    public Object result;
    public int stateFlags;
    public final AppsFlyerComponents owner;

    public PurchaseValidationContinuation(final AppsFlyerComponents appsFlyerComponents, final Continuation continuation) {
        super(continuation);
        this.owner = appsFlyerComponents;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.stateFlags |= 0x80000000;
        // Re-entry passes null as the purchase, so any purchase needed after resuming has to come
        // from this object's purchase field.
        return this.owner.validatePurchase(null, this);
    }
}
