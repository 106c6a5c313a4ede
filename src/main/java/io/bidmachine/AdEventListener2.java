/*
 * Callbacks for an auction: one receives the failure error, the other a response to cache.
 */
package io.bidmachine;

import ad.convert.AdErrorInfo;

public interface AdEventListener2 {

    void onAuctionFailed(AdErrorInfo error);

    void cacheResponse(AdResponse response);
}
