package com.lannedor.transport.data

/**
 * Identifies a route together with its travel direction.
 */
data class FavoriteRoute(val routeId: String, val isDirectionAB: Boolean)
