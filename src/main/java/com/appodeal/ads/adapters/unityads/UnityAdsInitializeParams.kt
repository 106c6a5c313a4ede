/*
 * Holds the Unity Ads app id and mediator name used at initialization, and toString shows both in
 * single quotes.
 */
package com.appodeal.ads.adapters.unityads

import com.appodeal.ads.InitializeParams

class UnityAdsInitializeParams(val appId: String, val mediatorName: String) : InitializeParams {
    override fun toString(): String {
        return "UnityAdsInitializeParams(appId='$appId', mediatorName='$mediatorName')"
    }
}
