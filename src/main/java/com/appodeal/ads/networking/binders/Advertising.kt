/*
 * Carries the advertising identifier and tracking status, an optional app set ID and scope, and
 * whether the advertising ID was generated, as one request parameter block.
 */
package com.appodeal.ads.networking.binders

data class Advertising(
    val ifa: String,
    val advertisingTracking: String,

    val appSetId: String?,
    val appSetIdScope: String?,

    val advertisingIdGenerated: Boolean
) : RequestParams {

    // advertisingIdGenerated is hashed and printed right after advertisingTracking
    override fun hashCode(): Int {
        // Hashes the same five fields that the generated equals compares, so equal instances still
        // hash equal; a null appSetId or appSetIdScope adds 0.
        var result = ifa.hashCode()
        result = 31 * result + advertisingTracking.hashCode()
        result = 31 * result + advertisingIdGenerated.hashCode()
        result = 31 * result + (appSetId?.hashCode() ?: 0)
        result = 31 * result + (appSetIdScope?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Advertising(ifa=$ifa, advertisingTracking=$advertisingTracking, " +
            "advertisingIdGenerated=$advertisingIdGenerated, appSetId=$appSetId, appSetIdScope=$appSetIdScope)"
}
