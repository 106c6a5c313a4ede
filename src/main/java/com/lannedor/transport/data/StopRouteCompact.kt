/*
 * Holds a route's short name and type id, both as plain strings.
 */
package com.lannedor.transport.data

data class StopRouteCompact(
    val shortName: String,
    val typeId: String
)
