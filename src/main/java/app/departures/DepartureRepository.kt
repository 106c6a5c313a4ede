package app.departures

import com.lannedor.transport.dao.CalendarDao
import com.lannedor.transport.dao.StopDao
import com.lannedor.transport.dao.StopTimeDao
import com.lannedor.transport.dao.TripDao
import com.lannedor.transport.data.Departure
import com.lannedor.transport.data.ScheduleKind
import com.lannedor.transport.data.TripWithStopTimes

import java.time.Clock
import java.time.LocalDate
import java.time.LocalTime

import common.EmptyDepartures
import schedule.StopTimesChecker
import util.emptyStableMap
import util.fromJsonListOfString
import util.toEpochOrNull
import util.toStableList
import util.toStableMap

class DepartureRepository(
    private val stopTimesChecker: StopTimesChecker,
    private val tripDao: TripDao,
    private val calendarDao: CalendarDao,
    private val stopDao: StopDao,
    private val stopTimeDao: StopTimeDao,
    private val clock: Clock,
) : DepartureSource {

    override suspend fun loadUpcomingDepartures(
        trips: List<TripWithStopTimes>,
        stopIds: List<String>,
        lineCount: Int,
    ): Map<String, List<Departure>> {
        // Truncating to the whole minute makes departures within the current minute still pass the
        // now <= timestamp check, e.g. 12:05:40 becomes 12:05:00.
        val now = clock.instant().epochSecond.let { it - it % 60 }
        // The window is two hours (7200 s) from the truncated minute.
        val windowEnd = now + 7200

        // The service day starts at 04:00, so earlier hours belong to the previous day
        val today = LocalDate.now(clock).let { date ->
            if (LocalTime.now(clock).hour < 4) date.minusDays(1) else date
        }

        val stopIdSet = stopIds.toSet()

        data class TempDeparture(val stopId: String, val departure: Departure, val finalDest: String)

        val allDepartures = mutableListOf<TempDeparture>()

        for (trip in trips) {
            val stopIdList = trip.stopIdsJson.fromJsonListOfString()
            val arrivalList = trip.arrivalTimesJson.fromJsonListOfString()

            // A trip with no stops is skipped; the last stop is its destination, so departures
            // from it are dropped below.
            val lastStopId = stopIdList.lastOrNull() ?: continue

            // Indices past the end of the arrival list are skipped, so a shorter arrival list
            // drops trailing stops instead of throwing.
            stopIdList.withIndex()
                .filter { it.value in stopIdSet && it.value != lastStopId && it.index < arrivalList.size }
                .mapNotNull { indexedValue ->
                    val index = indexedValue.index
                    val stopId = indexedValue.value
                    val rawTime = arrivalList[index]

                    // Times that fail to parse, or fall outside now to windowEnd inclusive, give
                    // no departure.
                    rawTime.toEpochOrNull(today)
                        ?.takeIf { now <= it && it <= windowEnd }
                        ?.let { timestamp ->
                            TempDeparture(
                                stopId = stopId,
                                departure = Departure(
                                    routeTag = trip.routeTag,
                                    routeTitle = trip.routeTitle,
                                    stopName = "",
                                    direction = trip.directionTitle,
                                    trip = trip.tripId,
                                    scheduledTime = rawTime,
                                    scheduledTimestamp = timestamp,
                                    scheduleType = ScheduleKind.STATIC,
                                ),
                                finalDest = lastStopId,
                            )
                        }
                }
                .let(allDepartures::addAll)
        }

        // With nothing in the window the stop-name query is never made.
        if (allDepartures.isEmpty()) return emptyStableMap()

        // Each stop keeps at most lineCount departures, earliest first; stops with none are absent
        // from the map.
        val limitedByStop = allDepartures
            .groupBy(TempDeparture::stopId)
            .mapValues { (_, items) ->
                items.sortedBy { it.departure.scheduledTimestamp }
                    .take(lineCount)
            }

        // Names are looked up once for the distinct destinations that survived the limit, not for
        // every trip.
        val allNeededStopIds = limitedByStop.values.flatten()
            .map(TempDeparture::finalDest)
            .toSet()

        // A missing id or null name gives an empty stop name rather than failing.
        val stopNames = stopDao.getNamesByIds(allNeededStopIds.toList())
            .associate { it.id to (it.name ?: "") }

        return limitedByStop.mapValues { (_, items) ->
            items.map { item ->
                item.departure.copy(stopName = stopNames[item.finalDest] ?: "")
            }.toStableList()
        }.toStableMap()
    }

    override suspend fun loadNextDepartures(
        trips: List<TripWithStopTimes>,
        stopId: String,
    ): List<Departure> {
        // Same minute truncation as above, but the window here is four hours (14400 s).
        val now = clock.instant().epochSecond.let { it - it % 60 }
        val windowEnd = now + 14400

        // The service day starts at 04:00, so earlier hours belong to the previous day
        val today = LocalDate.now(clock).let { date ->
            if (LocalTime.now(clock).hour < 4) date.minusDays(1) else date
        }

        data class TempDeparture(val departure: Departure, val finalDest: String)

        val departures = trips.mapNotNull { trip ->
            val stopIdList = trip.stopIdsJson.fromJsonListOfString()
            val arrivalList = trip.arrivalTimesJson.fromJsonListOfString()

            /**
             * If the stop is absent the index is -1, and getOrNull then yields null, so the trip
             * is skipped.
             */
            val stopIndex = stopIdList.indexOf(stopId)
            val lastStopId = stopIdList.lastOrNull()

            /**
             * A trip visiting the stop more than once uses only its first visit.
             */
            val rawTime = arrivalList.getOrNull(stopIndex) ?: return@mapNotNull null

            /**
             * The null check on lastStopId in this filter is what makes the later !! hold.
             */
            rawTime.toEpochOrNull(today)
                ?.takeIf { now <= it && it <= windowEnd && lastStopId != null && lastStopId != stopId }
                ?.let { timestamp ->
                    TempDeparture(
                        departure = Departure(
                            routeTag = trip.routeTag,
                            routeTitle = trip.routeTitle,
                            stopName = "",
                            direction = trip.directionTitle,
                            trip = trip.tripId,
                            scheduledTime = rawTime,
                            scheduledTimestamp = timestamp,
                            scheduleType = ScheduleKind.STATIC,
                        ),
                        finalDest = lastStopId!!,
                    )
                }
        }

        if (departures.isEmpty()) return EmptyDepartures.EMPTY

        val stopNames = stopDao.getNamesByIds(
            departures.map(TempDeparture::finalDest).toSet().toList()
        ).associate { it.id to (it.name ?: "") }

        // Sorted after renaming, so the result is in departure order across all trips.
        return departures.map { item ->
            item.departure.copy(stopName = stopNames[item.finalDest] ?: "")
        }.sortedBy(Departure::scheduledTimestamp).toStableList()
    }
}
