package app.coroutine

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import geo.GeoPoint
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The device's location from Android's LocationManager (GPS and network providers). Without the
 * location permission the calls fail with the SecurityException in their Result.
 */
@SuppressLint("MissingPermission")
class LocationSource(context: Context) : LocationProvider {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * GPS comes before network. A provider the device lacks is dropped before isProviderEnabled is
     * asked.
     */
    private fun enabledProviders(): List<String> =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { it in locationManager.allProviders && locationManager.isProviderEnabled(it) }

    private fun Location.toGeoPoint() = GeoPoint(latitude, longitude)

    /**
     * runCatching turns a SecurityException or any other failure into Result.failure.
     */
    override suspend fun getLastKnownLocation(maxAgeMillis: Long): Result<GeoPoint?> = runCatching {
        val now = System.currentTimeMillis()
        enabledProviders()
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .filter { now - it.time <= maxAgeMillis }
            .maxByOrNull { it.time }
            ?.toGeoPoint()
    }

    override suspend fun getLocation(maxAgeMillis: Long): Result<GeoPoint> = runCatching {
        // A fresh fix returns without registering listeners. A failure is rethrown into the
        // surrounding runCatching.
        getLastKnownLocation(maxAgeMillis).getOrThrow()?.let { return@runCatching it }
        val providers = enabledProviders()
        // With no enabled provider this fails at once instead of waiting forever.
        check(providers.isNotEmpty()) { "no location provider enabled" }
        // The first fix from any enabled provider wins; the listener is removed on fix or cancel.
        suspendCancellableCoroutine { cont ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // One listener serves every provider, so this unregisters all of them.
                    locationManager.removeUpdates(this)
                    // A second provider may deliver before removal, and resuming twice would
                    // throw.
                    if (cont.isActive) cont.resume(location.toGeoPoint())
                }
            }
            // 0 ms and 0 m ask for the first fix as soon as possible, delivered on the main
            // thread.
            providers.forEach { locationManager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
            cont.invokeOnCancellation { locationManager.removeUpdates(listener) }
        }
    }
}
