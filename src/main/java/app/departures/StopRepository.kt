package app.departures

import com.lannedor.transport.data.NearbyStop
import geo.GeoPoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * The flow is tied to one location, so a new location needs a new call.
 */
interface StopRepository {
    /** Stops around [location], nearest first, with the routes that serve them. */
    fun nearbyStopsFlow(location: GeoPoint): Flow<ImmutableList<NearbyStop>>
}
