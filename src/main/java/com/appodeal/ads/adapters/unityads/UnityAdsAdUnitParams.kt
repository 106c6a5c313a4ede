/*
 * Carries the Unity Ads placement id for one ad unit, and toString shows it in single quotes.
 */
package com.appodeal.ads.adapters.unityads

import com.appodeal.ads.AdUnitParams

class UnityAdsAdUnitParams(val placementId: String) : AdUnitParams {
    override fun toString(): String {
        return "UnityAdsAdUnitParams(placementId='${placementId}')"
    }
}
