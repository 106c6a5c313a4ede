/*
 * Bundles a stop's id, name and distance in meters with immutable lists of its route chips and
 * departures.
 */
package app.ui.model

import kotlinx.collections.immutable.ImmutableList

data class NearbyStopUi(
    val id: String,
    val name: String,
    val distanceMeters: Int,
    val routes: ImmutableList<RouteChipUi>,
    val departures: ImmutableList<NearStopDepartureUi>
)
