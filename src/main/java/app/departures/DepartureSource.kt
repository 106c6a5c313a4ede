package app.departures

import com.lannedor.transport.data.NearStopDeparture
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.flow.Flow

/**
 * Immutable collections let Compose treat each emitted map as stable.
 */
interface DepartureSource {
    /** The next departures of each of [stopIds], keyed by stop id; stops without any are absent. */
    fun upcomingDeparturesFlow(stopIds: List<String>): Flow<ImmutableMap<String, ImmutableList<NearStopDeparture>>>
}
