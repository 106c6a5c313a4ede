/*
 * Runnable that delivers one ad lifecycle event to the listener of the ad in an AdHolder. The
 * event kind is fixed at construction, and a switch in run picks the branch. Kinds 0 to 3 map to
 * loaded, impression, click and rewarded; any other value is reported as expired. Each branch logs
 * and then calls the listener, and does nothing when the ad has no listener.
 */
package io.bidmachine;

public final class AdEventNotifier implements Runnable {

    static final int LOADED = 0;
    static final int IMPRESSION = 1;
    static final int CLICK = 2;
    static final int REWARDED = 3;

    public final int kind;
    public final AdHolder adHolder;

    public AdEventNotifier(AdHolder adHolder, int kind) {
        this.kind = kind;
        this.adHolder = adHolder;
    }

    @Override
    public final void run() {
        // The ad is read from the holder when run executes, not when the notifier is built, so the
        // holder's ad at that moment is the one notified.
        BidMachineAd ad;
        switch (kind) {
            case LOADED:
                ad = adHolder.ad;
                if (ad.listener != null) {
                    ad.log("notify AdLoaded");
                    ad.listener.onAdLoaded(ad);
                }
                break;
            case IMPRESSION:
                ad = adHolder.ad;
                if (ad.listener != null) {
                    ad.log("notify AdImpression");
                    ad.listener.onAdImpression(ad);
                }
                break;
            case CLICK:
                ad = adHolder.ad;
                if (ad.listener != null) {
                    ad.log("notify AdClicked");
                    ad.listener.onAdClicked(ad);
                }
                break;
            case REWARDED:
                ad = adHolder.ad;
                // Only an AdRewardedListener has the reward callback, so a plain listener gets
                // nothing here; a null listener also fails this instanceof test.
                if (ad.listener instanceof AdRewardedListener) {
                    ad.log("notify AdRewarded");
                    ((AdRewardedListener) ad.listener).onAdRewarded(ad);
                }
                break;
            // No constant names the expired case; for example, kind 4 and kind -1 both land here.
            default:
                ad = adHolder.ad;
                if (ad.listener != null) {
                    ad.log("notify AdExpired");
                    ad.listener.onAdExpired(ad);
                }
                break;
        }
    }
}
