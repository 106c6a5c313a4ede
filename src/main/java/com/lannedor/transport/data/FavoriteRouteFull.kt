package com.lannedor.transport.data

/**
 * Equality compares both route and direction, so each direction is a distinct value.
 */
data class FavoriteRouteFull(
    val route: Route2,
    val isDirectionAB: Boolean,
)
