/*
 * Runnable that reports a failure, with its AdErrorInfo, to the listener of the ad in an AdHolder.
 * Kind 0 means load failed, and any other kind is reported as a show failure; nothing is called
 * when the ad has no listener.
 */
package io.bidmachine;

import ad.convert.AdErrorInfo;

public final class AdFailureNotifier implements Runnable {

    static final int LOAD_FAILED = 0;

    public final int kind;
    public final AdHolder adHolder;
    public final AdErrorInfo error;

    public AdFailureNotifier(AdHolder adHolder, AdErrorInfo error, int kind) {
        this.kind = kind;
        this.adHolder = adHolder;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case LOAD_FAILED:
                // The ad is looked up when run executes, so the holder's current ad receives the
                // error.
                BidMachineAd ad = adHolder.ad;
                if (ad.listener != null) {
                    ad.log("notify AdLoadFailed");
                    ad.listener.onAdLoadFailed(ad, error);
                }
                break;
            default:
                ad = adHolder.ad;
                if (ad.listener != null) {
                    ad.log("notify AdShowFailed");
                    ad.listener.onAdShowFailed(ad, error);
                }
                break;
        }
    }
}
