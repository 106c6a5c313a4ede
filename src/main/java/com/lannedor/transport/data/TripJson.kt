/*
 * Mutable holder for one trip's id and its route, service, block and direction strings.
 */
package com.lannedor.transport.data

class TripJson (
        var id: Int,
        var routeId: String,
        var serviceId: String,
        var blockId: String,
        var direction: String)
