/*
 * Describes revenue from one ad event: placement ID and name are required, while unit, network,
 * amount, currency, precision, source and extra JSON may be null.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class Revenue(
    val unitName: String?,
    val networkName: String?,
    val placementId: Int,
    val placementName: String,
    val revenue: Double?,
    val currency: String?,
    val precision: String?,
    val demandSource: String?,
    val ext: JSONObject?
) : RequestParams
