package com.lannedor.transport.data

/**
 * The calendar as Calendar.toCalendarJson carries it over: its service id only.
 */
class CalendarJson(val serviceId: String)
