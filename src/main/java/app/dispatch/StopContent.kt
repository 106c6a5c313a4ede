package app.dispatch

import app.ui.model.ProductDetailsList

/**
 * Stop with departures; its stopName becomes the header title.
 */
data class StopContent(
    val stopName: String,
    val departures: ProductDetailsList
) : StopUiState {
    /**
     * The short "Content" prefix replaces the class name in logs.
     */
    override fun toString(): String = "Content(stopName=$stopName, departures=$departures)"
}
