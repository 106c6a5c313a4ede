package com.lannedor.transport.data

/**
 * One departure from a stop, as DepartureRepository gives it: [routeTag] is the route's short
 * name, [routeTitle] its id, [stopName] the trip's destination, [scheduledTime] "H:MM" of the
 * service day and [scheduledTimestamp] its epoch second.
 */
data class Departure(
    val routeTag: String,
    val routeTitle: String,
    val stopName: String,
    val direction: String,
    val trip: Int,
    val scheduledTime: String,
    val scheduledTimestamp: Long,
    val scheduleType: ScheduleKind = ScheduleKind.STATIC,
    val routeType: String = "",
)
