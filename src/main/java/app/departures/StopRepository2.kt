/*
 * Finds stops near a location and attaches the routes that serve each one. A latitude and
 * longitude box is queried first, then stops without coordinates are removed, the true distance is
 * measured for the rest, and the routes of all remaining stops come from one call, grouped by stop
 * id.
 */
package app.departures

import com.lannedor.transport.dao.RouteStopDao
import com.lannedor.transport.dao.StopDao
import com.lannedor.transport.data.NearbyStop
import com.lannedor.transport.data.StopRouteCompact
import geo.GeoPoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.math.cos
import kotlin.math.roundToInt

class StopRepository2(
    private val stopDao: StopDao,
    private val routeStopDao: RouteStopDao,
) : StopRepository {
    // Stops in a box around the location, kept within the radius, nearest first, with their routes.
    override fun nearbyStopsFlow(location: GeoPoint): Flow<ImmutableList<NearbyStop>> {
        // Half the box height in degrees: 2000 / 111320 ≈ 0.018 of latitude.
        val dLat = RADIUS_METERS / METERS_PER_DEGREE
        // A degree of longitude shrinks with cos(latitude), so the box widens east to west; at 60°
        // the half-width is about 0.036 degrees.
        val dLon = RADIUS_METERS / (METERS_PER_DEGREE * cos(Math.toRadians(location.latitude)))
        return stopDao.loadInBoundsFlow(
            location.latitude - dLat, location.latitude + dLat, location.longitude - dLon, location.longitude + dLon,
        ).map { stops ->
            val near = stops.mapNotNull { stop ->
                val lat = stop.lat ?: return@mapNotNull null
                val lon = stop.lon ?: return@mapNotNull null
                val distance = location.distanceTo(GeoPoint(lat, lon))
                // The box corners lie outside the circle, so stops there are dropped by their true
                // distance.
                if (distance <= RADIUS_METERS) stop to distance else null
            }.sortedBy { it.second }
            // The route query is skipped when no stop is near.
            val routes = if (near.isEmpty()) emptyMap()
            else routeStopDao.getRoutesForStops(near.map { it.first.id }).groupBy { it.stopId }
            near.map { (stop, distance) ->
                NearbyStop(
                    stop.id, stop.name ?: "", distance.roundToInt(),
                    routes[stop.id].orEmpty().map { StopRouteCompact(it.shortName, it.routeType) }.toImmutableList(),
                )
            }.toImmutableList()
        }
    }

    private companion object {
        const val RADIUS_METERS = 2_000.0
        const val METERS_PER_DEGREE = 111_320.0
    }
}
