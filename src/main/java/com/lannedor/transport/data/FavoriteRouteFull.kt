/*
 * Pairs a route's embedded Room columns with the favorite's direction flag.
 */
package com.lannedor.transport.data

import androidx.room.Embedded

data class FavoriteRouteFull(
    @Embedded val route: Route2,
    val isDirectionAB: Boolean,
)
