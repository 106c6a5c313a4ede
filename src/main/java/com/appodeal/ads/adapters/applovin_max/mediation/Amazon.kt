/*
 * Holds one Amazon slot: its UUID, the bid timeout in milliseconds and an optional interstitial
 * type.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

internal data class Amazon(
    val slotUuid: String,
    val timeoutMs: Long,
    val interstitialType: String?,
)
