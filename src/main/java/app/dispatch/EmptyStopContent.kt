package app.dispatch

/** Stop found but it has no departures. */
data class EmptyStopContent(
    val stopName: String
) : StopUiState {
    /**
     * The short "Empty" prefix mirrors StopContent's toString format.
     */
    override fun toString(): String = "Empty(stopName=$stopName)"
}
