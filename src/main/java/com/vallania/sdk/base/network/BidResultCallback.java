/*
 * Passes each API result unchanged to MaticooBidHelper.reportBidWinTrack as a bid-win tracking
 * event.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.flow.api.ApiResultCallback;

public final class BidResultCallback implements ApiResultCallback {
    public BidResultCallback() {
    }

    @Override
    public final void onResult(Object trackEvent) {
        MaticooBidHelper.reportBidWinTrack(trackEvent);
    }
}
