/*
 * Immutable content state for the nearby stops screen, with hand-written value equality over its
 * four fields.
 */
package app.dispatch

import app.ui.model.NearbyStopUi
import kotlinx.collections.immutable.ImmutableList

/** Content state of the nearby stops screen. */
class NearbyStopsContent(
    val nearbyStops: ImmutableList<NearbyStopUi>,
    val isRefreshing: Boolean,
    val directionFilter: DirectionFilter,
    val isLocationUpdating: Boolean,
) : NearbyUiState {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NearbyStopsContent) return false

    // Two instances are equal only when all four fields match, and the stop lists are compared
    // with their own equals.
    return nearbyStops == other.nearbyStops &&
        isRefreshing == other.isRefreshing &&
        directionFilter == other.directionFilter &&
        isLocationUpdating == other.isLocationUpdating
  }

  override fun hashCode(): Int {
    // Combines the fields in the same order as equals, using the multiplier 31, so equal instances
    // always produce equal hashes.
    var result = nearbyStops.hashCode()
    result = 31 * result + isRefreshing.hashCode()
    result = 31 * result + directionFilter.hashCode()
    result = 31 * result + isLocationUpdating.hashCode()
    return result
  }

  /**
   * The output is labelled Content rather than with the class name.
   */
  override fun toString(): String =
      "Content(nearbyStops=$nearbyStops, isRefreshing=$isRefreshing, " +
          "directionFilter=$directionFilter, isLocationUpdating=$isLocationUpdating)"
}
