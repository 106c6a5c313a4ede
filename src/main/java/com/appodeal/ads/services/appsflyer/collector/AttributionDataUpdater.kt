/*
 * Takes one untyped AppsFlyer attribution result and merges it into the owner's shared state flow,
 * replacing one field and keeping the other.
 */
package com.appodeal.ads.services.appsflyer.collector

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.service.ServiceData
import kotlinx.coroutines.flow.update

class AttributionDataUpdater(
    val owner: WebViewStateLambda,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val mode = mode
        val update = owner.stateFlow
        // Mode 0 receives the attribution id, any other mode the conversion data
        when (mode) {
            0 -> {
                // A non-String value throws ClassCastException here, before the state is touched.
                val attributionId = p1 as String
                logInternal("AppsflyerService", "readExternalAttributionData attributionId: $attributionId")
                // update retries this lambda until its compare-and-set succeeds, so concurrent id
                // and conversion-data writes never drop each other's field.
                update.update { current ->
                    ServiceData.AppsFlyer(attributionId, current.conversionData)
                }
            }

            else -> {
                val conversionData = p1 as Map<String, Any>
                logInternal("AppsflyerService", "readExternalAttributionData conversionData: $conversionData")
                update.update { current ->
                    ServiceData.AppsFlyer(current.attributionId, conversionData)
                }
            }
        }
    }
}
