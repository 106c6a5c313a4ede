/*
 * Display record for a stop where only id is required; name and coordinates may each be null.
 */
package app.ui.model

data class StopUi(
    val id: String,
    val name: String?,
    val lat: Double?,
    val lon: Double?
)
