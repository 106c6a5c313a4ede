/*
 * Holds the connection type and subtype as request parameters; either may be null.
 */
package com.appodeal.ads.networking.binders

data class Connection(
    val connection: String?,
    val connectionSubtype: String?
) : RequestParams
