package com.lannedor.transport.ads

import android.app.Activity
import billing2.SubscriptionStateHolder
import com.appodeal.ads.Appodeal

/** Appodeal for the screens' banners and the interstitial: initialised at the start while the app is unpaid. */
object BannerController {
    // The app's Appodeal key is not in the first commit; the stand-in takes any.
    private const val APP_KEY = ""

    @JvmStatic
    fun initAppodeal(activity: Activity) {
        // The paid flag is read once, at call time, and turning it on later does not undo the
        // initialisation.
        if (!SubscriptionStateHolder.adsDisabled.value) {
            Appodeal.initialize(activity, APP_KEY, Appodeal.INTERSTITIAL or Appodeal.BANNER_VIEW)
        }
    }
}
