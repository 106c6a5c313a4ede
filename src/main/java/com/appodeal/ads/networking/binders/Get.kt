/*
 * Holds two optional debug flags sent as request parameters.
 */
package com.appodeal.ads.networking.binders

data class Get(
    val adTypeDebug: Boolean?,
    val checkSdkVersion: Boolean?
) : RequestParams
