package com.lannedor.transport.data

/**
 * Where a departure comes from; the timetable's own times are STATIC.
 */
enum class ScheduleKind { STATIC }
