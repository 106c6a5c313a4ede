/*
 * Holds a stop's name and its departures as an immutable list; toString prints it as Content(...).
 */
package app.dispatch

import app.ui.model.NearStopDepartureUi
import kotlinx.collections.immutable.ImmutableList

data class StopContent(
    val stopName: String,
    val departures: ImmutableList<NearStopDepartureUi>
) : StopUiState {
    override fun toString(): String = "Content(stopName=$stopName, departures=$departures)"
}
