package geo

import android.location.Location

data class GeoPoint(val latitude: Double, val longitude: Double) {
    /**
     * The distance is in metres, as Location.distanceBetween gives it.
     */
    fun distanceTo(other: GeoPoint): Float {
        val result = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
        return result[0]
    }
}
