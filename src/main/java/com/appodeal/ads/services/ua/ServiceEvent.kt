package com.appodeal.ads.services.ua

/**
 * A single event reported by a [service].
 */
data class ServiceEvent(
    val id: String,
    val name: String,
    val payload: Map<String, Any>,
    val service: String,
)
