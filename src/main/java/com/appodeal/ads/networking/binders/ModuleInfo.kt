/*
 * Pairs an adapter's version with its SDK version; it does not implement RequestParams.
 */
package com.appodeal.ads.networking.binders

data class ModuleInfo(
    val adapterVersion: String,
    val adapterSdkVersion: String
)
