package app.coroutine

import geo.GeoPoint

/**
 * LocationSource returns failures inside the Result instead of throwing them.
 */
interface LocationProvider {
    /** A fix no older than [maxAgeMillis]: the last known one if fresh enough, else the next one. */
    suspend fun getLocation(maxAgeMillis: Long): Result<GeoPoint>

    /** The newest last-known fix no older than [maxAgeMillis], or null. */
    suspend fun getLastKnownLocation(maxAgeMillis: Long): Result<GeoPoint?>
}
