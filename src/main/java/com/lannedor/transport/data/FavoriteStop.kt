package com.lannedor.transport.data

/**
 * Identifies a stop within a route and its travel direction.
 */
data class FavoriteStop(val routeId: String, val stopId: String, val isDirectionAB: Boolean)
