package app.dispatch

/**
 * Data class equality compares both fields.
 */
data class HomeRoutesUiState(
    val routesByType: jv.f_2,
    val isGridMode: Boolean
)
