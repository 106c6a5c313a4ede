/*
 * Holds an optional location type and coordinates as request parameters; toString labels it
 * Location, not Location2.
 */
package com.appodeal.ads.networking.binders

data class Location2(
    val locationType: Int?,
    val latitude: Float?,
    val longitude: Float?,
) : RequestParams {

    override fun toString(): String =
        "Location(locationType=$locationType, latitude=$latitude, longitude=$longitude)"
}
