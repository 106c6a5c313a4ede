/*
 * Immutable holder for a route's five required string fields.
 */
package com.lannedor.transport.data

class RouteJson (
        val id: String,
        val shortName: String,
        val name: String,
        val type: String,
        val color: String)
