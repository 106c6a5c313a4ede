/*
 * Holds a trip id with a list of stop strings and a list of time strings.
 */
package com.lannedor.transport.data

class TimePackJson (
        val tripId: Int,
        val stops: List<String>,
        val times: List<String>)
