/*
 * Reports session and app uptime figures, each given both in seconds and as a monotonic
 * millisecond value, alongside the session's numeric ID and optional UUID.
 */
package com.appodeal.ads.networking.binders

data class Session(
    val sessionId: Long,
    val sessionUuid: String?,
    val sessionUptimeSec: Long,
    val sessionUptimeMonotonicMs: Long,
    val sessionStartSec: Long,
    val sessionStartMonotonicMs: Long,
    val appUptimeSec: Long,
    val appUptimeMonotonicMs: Long,
    val appSessionAverageLengthSec: Long,
    val appSessionAverageLengthMonotonicMs: Long,
) : RequestParams
