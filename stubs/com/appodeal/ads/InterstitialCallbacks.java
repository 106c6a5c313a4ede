// Stand-in for Appodeal's interstitial listener (an ad service, not served), with the one call the app takes.
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialClosed();
}
