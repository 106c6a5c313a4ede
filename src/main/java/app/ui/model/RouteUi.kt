/*
 * Flat display record for a route; type and color are kept as plain strings.
 */
package app.ui.model

data class RouteUi(
    val id: String,
    val shortName: String,
    val name: String,
    val type: String,
    val color: String
)
