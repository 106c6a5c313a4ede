/*
 * Route items grouped under string keys, with a flag choosing grid or list display.
 */
package app.dispatch

import app.ui.model.RouteUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class HomeRoutesUiState(
    val routesByType: ImmutableMap<String, ImmutableList<RouteUi>>,
    val isGridMode: Boolean
)
