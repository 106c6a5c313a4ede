/*
 * Pairs a list of stop-time rows with a list of Time rows.
 */
package com.lannedor.transport.data

data class StopTimesBatch(val stops: List<StopTime>, val times: List<Time>)
