/*
 * Builds scheduled departures, for one stop or for several nearby stops, as flows that re-emit on
 * every refresh tick. upcomingDeparturesFlow first resolves the service ids running on the service
 * date, then flatMapLatest switches to a stop query built from those ids. The stop_times_populated
 * preference picks the source: indexed stop_times rows go through stopTimeDepartures, otherwise
 * packed trip rows matched by LIKE patterns go through loadUpcomingDepartures or
 * loadNextDepartures. Each path drops past times and departures from a trip's final stop, and
 * labels each departure with its destination's name.
 */
package app.departures

import com.lannedor.transport.dao.CalendarDao
import com.lannedor.transport.dao.StopDao
import com.lannedor.transport.dao.StopTimeDao
import com.lannedor.transport.dao.TripDao
import android.content.Context
import androidx.sqlite.db.SimpleSQLiteQuery
import com.lannedor.transport.data.Calendar
import com.lannedor.transport.data.Departure
import com.lannedor.transport.data.NearStopDeparture
import com.lannedor.transport.data.ScheduleKind
import com.lannedor.transport.data.StopDepartureIndexed
import com.lannedor.transport.data.StopDepartureRaw

import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

import app.schedule.StopTimesChecker
import common.refreshTicks
import converters.StringListConverter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import util.toEpochOrNull

/**
 * The injected clock supplies every "now" and service date here, so all window bounds follow it.
 */
class DepartureRepository(
    val stopTimesChecker: StopTimesChecker,
    val tripDao: TripDao,
    val calendarDao: CalendarDao,
    private val stopDao: StopDao,
    val stopTimeDao: StopTimeDao,
    val clock: Clock,
) : DepartureSource {

    /**
     * Turns packed trip rows into departures for each requested stop within the next two hours, at
     * most lineCount per stop, soonest first. A trip adds one departure for each requested stop it
     * passes, except its final stop.
     */
    suspend fun loadUpcomingDepartures(
        trips: List<StopDepartureRaw>,
        stopIds: List<String>,
        lineCount: Int,
    ): Map<String, List<Departure>> {
        // Truncating to the whole minute (125 s becomes 120 s) keeps a departure in the current
        // minute counted as upcoming; the window then ends 7200 s later.
        val now = clock.instant().epochSecond.let { it - it % 60 }
        val windowEnd = now + 7200

        // The service day starts at 04:00, so earlier hours belong to the previous day
        val today = LocalDate.now(clock).let { date ->
            if (LocalTime.now(clock).hour < 4) date.minusDays(1) else date
        }

        // A set makes the membership test inside the loop over every trip stop constant time.
        val stopIdSet = stopIds.toSet()

        // Keeps the destination id beside each departure until all names are fetched in one batch
        // below.
        data class TempDeparture(val stopId: String, val departure: Departure, val finalDest: String)

        val allDepartures = mutableListOf<TempDeparture>()

        for (trip in trips) {
            // Stops and times are parallel lists: times[i] is the time at stops[i].
            val stopIdList = StringListConverter.fromString(trip.stops)
            val arrivalList = StringListConverter.fromString(trip.times)

            // A trip with no stops is skipped; its last stop is the destination and never becomes
            // a departure.
            val lastStopId = stopIdList.lastOrNull() ?: continue

            // Keeps stops that were asked for, are not the destination and have a time at the same
            // index, so a shorter times list drops the trailing stops.
            stopIdList.withIndex()
                .filter { it.value in stopIdSet && it.value != lastStopId && it.index < arrivalList.size }
                .mapNotNull { indexedValue ->
                    val index = indexedValue.index
                    val stopId = indexedValue.value
                    val rawTime = arrivalList[index]

                    // Times are read against the service date; a null result or a time outside
                    // now..windowEnd drops the stop, e.g. at 08:00 only 08:00 to 10:00 is kept.
                    rawTime.toEpochOrNull(today)
                        ?.takeIf { now <= it && it <= windowEnd }
                        ?.let { timestamp ->
                            TempDeparture(
                                stopId = stopId,
                                departure = Departure(
                                    routeTag = trip.shortName,
                                    routeTitle = trip.routeId, routeType = trip.routeType,
                                    stopName = "",
                                    direction = trip.direction,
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

        // Returning early skips the name lookup when nothing falls in the window.
        if (allDepartures.isEmpty()) return persistentMapOf()

        // Per stop, sorts by timestamp and keeps the first lineCount; collectForStops passes
        // Int.MAX_VALUE, so there every departure stays.
        val limitedByStop = allDepartures
            .groupBy(TempDeparture::stopId)
            .mapValues { (_, items) ->
                items.sortedBy { it.departure.scheduledTimestamp }
                    .take(lineCount)
            }

        // Destination ids of the kept departures only, deduplicated so each name is fetched once.
        val allNeededStopIds = limitedByStop.values.flatten()
            .map(TempDeparture::finalDest)
            .toSet()

        // A missing stop or a null name gives an empty stopName instead of failing.
        val stopNames = stopDao.getNamesByIds(allNeededStopIds.toList())
            .associate { it.id to (it.name ?: "") }

        return limitedByStop.mapValues { (_, items) ->
            items.map { item ->
                item.departure.copy(stopName = stopNames[item.finalDest] ?: "")
            }.toImmutableList()
        }.toImmutableMap()
    }

    /**
     * Departures of a single stop from packed trip rows within the next four hours (14400 s),
     * sorted by time, with no per-stop limit.
     */
    suspend fun loadNextDepartures(
        trips: List<StopDepartureRaw>,
        stopId: String,
    ): ImmutableList<Departure> {
        val now = clock.instant().epochSecond.let { it - it % 60 }
        val windowEnd = now + 14400

        // The service day starts at 04:00, so earlier hours belong to the previous day
        val today = LocalDate.now(clock).let { date ->
            if (LocalTime.now(clock).hour < 4) date.minusDays(1) else date
        }

        data class TempDeparture(val departure: Departure, val finalDest: String)

        val departures = trips.mapNotNull { trip ->
            val stopIdList = StringListConverter.fromString(trip.stops)
            val arrivalList = StringListConverter.fromString(trip.times)

            /**
             * indexOf gives -1 for an absent stop and getOrNull(-1) is null, so such a trip is
             * skipped; a trip passing the stop twice uses its first visit.
             */
            val stopIndex = stopIdList.indexOf(stopId)
            val lastStopId = stopIdList.lastOrNull()

            val rawTime = arrivalList.getOrNull(stopIndex) ?: return@mapNotNull null

            rawTime.toEpochOrNull(today)
                ?.takeIf { now <= it && it <= windowEnd && lastStopId != null && lastStopId != stopId }
                ?.let { timestamp ->
                    TempDeparture(
                        departure = Departure(
                            routeTag = trip.shortName,
                            routeTitle = trip.routeId, routeType = trip.routeType,
                            stopName = "",
                            direction = trip.direction,
                            trip = trip.tripId,
                            scheduledTime = rawTime,
                            scheduledTimestamp = timestamp,
                            scheduleType = ScheduleKind.STATIC,
                        ),
                        finalDest = lastStopId!!,
                    )
                }
        }

        // An empty result returns before the name query; otherwise one batch lookup covers all
        // distinct destinations.
        if (departures.isEmpty()) return persistentListOf()

        val stopNames = stopDao.getNamesByIds(
            departures.map(TempDeparture::finalDest).toSet().toList()
        ).associate { it.id to (it.name ?: "") }

        // Sorting comes last because the rows arrive in query order, not in time order.
        return departures.map { item ->
            item.departure.copy(stopName = stopNames[item.finalDest] ?: "")
        }.sortedBy(Departure::scheduledTimestamp).toImmutableList()
    }

    /** The service date now: before 04:00 it is the previous day, as in the two loads above. */
    fun serviceDate(): LocalDate = LocalDate.now(clock).let { date ->
        if (LocalTime.now(clock).hour < 4) date.minusDays(1) else date
    }

    /**
     * The service ids running on [date]: the calendars active that day (dates in ms at the start
     * of the day, as NearStopViewModel asks) whose weekday flag is set.
     */
    fun serviceIdsFlow(date: LocalDate): Flow<List<String>> =
        calendarDao.getActiveCalendarsFlow(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli())
            .map { calendars -> calendars.filter { it.runsOn(date.dayOfWeek) }.map(Calendar::serviceId_) }
            .distinctUntilChanged()

    /**
     * The when covers all seven DayOfWeek values, so no else branch is needed.
     */
    private fun Calendar.runsOn(day: DayOfWeek): Boolean = when (day) {
        DayOfWeek.MONDAY -> monday
        DayOfWeek.TUESDAY -> tuesday
        DayOfWeek.WEDNESDAY -> wednesday
        DayOfWeek.THURSDAY -> thursday
        DayOfWeek.FRIDAY -> friday
        DayOfWeek.SATURDAY -> saturday
        DayOfWeek.SUNDAY -> sunday
    }

    /**
     * The service date is taken once, when the flow is created, and does not change while it is
     * collected. flatMapLatest cancels the previous stop query each time the running service ids
     * change.
     */
    override fun upcomingDeparturesFlow(stopIds: List<String>): Flow<ImmutableMap<String, ImmutableList<NearStopDeparture>>> {
        val date = serviceDate()
        return serviceIdsFlow(date).flatMapLatest { serviceIds -> collectForStops(ArrayList(stopIds), date, serviceIds) }
    }

    /** The departures of one stop (stop detail), on the service date [date]. */
    fun nextDeparturesFlow(stopId: String, date: LocalDate, serviceIds: List<String>): Flow<ImmutableList<Departure>> =
        collect(stopId, date, serviceIds)

    // The departures flow of one stop.
    private fun collect(stopId: String, date: LocalDate, serviceIds: List<String>): Flow<ImmutableList<Departure>> {
        val repo = this
        val serviceDate = date!!
        // With no service running that day a single empty list is emitted without touching the
        // database; otherwise the stop_times_populated preference chooses the stop_times table
        // over the packed trip rows.
        val departuresFlow: Flow<ImmutableList<Departure>> = if (serviceIds.isEmpty()) {
            flowOf(persistentListOf())
        } else if (repo.stopTimesChecker.context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
                .getBoolean("stop_times_populated", false)
        ) {
            val list = listOf(stopId)
            // dayStartSec turns a row's seconds into an epoch timestamp.
            val dayStartSec = serviceDate.atStartOfDay(ZoneId.systemDefault()).toInstant().epochSecond
            val nowZdt = repo.clock.instant().atZone(ZoneId.systemDefault())
            // Seconds since the service day's start can pass 86400: at 01:30 the service date is
            // the previous day, giving 86400 + 5400 = 91800, the same scale as the rows'
            // departureSeconds.
            val secondsSinceMidnight = Duration.between(
                serviceDate.atStartOfDay(ZoneId.systemDefault()),
                nowZdt
            ).seconds.toInt()

            // from 30 seconds ago up to five hours ahead
            val stopTimeList = repo.stopTimeDao.getDeparturesForStopsFlow(
                list,
                serviceIds,
                secondsSinceMidnight - 30,
                secondsSinceMidnight + 18000
            )
            // Combining with refreshTicks reruns the mapping on each tick, so stopTimeDepartures
            // reads the clock again and drops passed departures even when the rows are unchanged.
            combine(stopTimeList, refreshTicks()) { rows, _ -> rows }
                .map { rows -> repo.stopTimeDepartures(rows, dayStartSec).map { it.second }.toImmutableList() }
        } else {
            // The patterns expect stops stored as "[A, B, C]" and match the id as the first, a
            // middle or the last entry; for stop B only "% B," followed by % matches, and the
            // leading space keeps "AB" from matching.
            val firstStopPattern = "[" + stopId + ",%"
            val middleStopPattern = "% " + stopId + ",%"
            val lastStopPattern = "% " + stopId + "]%"
            val rawList = repo.tripDao.getDeparturesForStopFlow(serviceIds, firstStopPattern, middleStopPattern, lastStopPattern)
            // Each tick reruns loadNextDepartures, so its four-hour window moves with the clock.
            combine(rawList, refreshTicks()) { rows, _ -> rows }
                .map { rows -> repo.loadNextDepartures(rows, stopId) }
        }
        return departuresFlow
    }

    // The departures flow of many stops, grouped by stop id.
    private fun collectForStops(stopIds: ArrayList<String>, date: LocalDate, serviceIds: List<String>): Flow<ImmutableMap<String, ImmutableList<NearStopDeparture>>> {
        val repo = this
        val serviceDate = date!!
        val departuresFlow: Flow<ImmutableMap<String, ImmutableList<NearStopDeparture>>> = if (serviceIds.isEmpty()) {
            flowOf(persistentMapOf())
        } else if (repo.stopTimesChecker.context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
                .getBoolean("stop_times_populated", false)
        ) {
            val dayStartSec = serviceDate.atStartOfDay(ZoneId.systemDefault()).toInstant().epochSecond
            val nowZdt = repo.clock.instant().atZone(ZoneId.systemDefault())
            val secondsSinceMidnight = Duration.between(
                serviceDate.atStartOfDay(ZoneId.systemDefault()),
                nowZdt
            ).seconds.toInt()

            // from 30 seconds ago up to three hours ahead
            val stopTimeList = repo.stopTimeDao.getDeparturesForStopsFlow(
                stopIds,
                serviceIds,
                secondsSinceMidnight - 30,
                secondsSinceMidnight + 10800
            )
            // Groups the pairs by stop id, keeping the rows' order within each stop; stops with no
            // departures get no key.
            combine(stopTimeList, refreshTicks()) { rows, _ -> rows }.map { rows ->
                repo.stopTimeDepartures(rows, dayStartSec).groupBy({ it.first }, { it.second.toNearStopDeparture() })
                    .mapValues { it.value.toImmutableList() }.toImmutableMap()
            }
        } else {
            // The stop count varies, so the query is built by hand: three LIKE tests per stop
            // joined by OR, then an IN list of service ids.
            val builder = StringBuilder(
                "SELECT tp.tripId, tp.stops, tp.times, t.routeId, t.direction,\n" +
                    "       r.shortName, r.type AS routeType\n" +
                    "FROM time_packs tp\n" +
                    "JOIN trips t ON t.id = tp.tripId\n" +
                    "JOIN routes r ON r.id = t.routeId\n" +
                    "WHERE ("
            )
            // Arguments are added in the order of their placeholders, three per stop and then one
            // per service id; 2 stops and 1 service id give 7 of each.
            val args = ArrayList<Any?>()
            // first suppresses the OR before the first stop's group.
            var first = true
            for (stopId in stopIds) {
                if (!first) {
                    builder.append(" OR ")
                }
                builder.append("tp.stops LIKE ? OR tp.stops LIKE ? OR tp.stops LIKE ?")
                args.add("[" + stopId + ",%")
                args.add("% " + stopId + ",%")
                args.add("% " + stopId + "]%")
                first = false
            }
            val inClause = builder.append(") AND t.serviceId IN (")
                .append(serviceIds.joinToString(",") { "?" })
            args.addAll(serviceIds)
            // GROUP BY t.id returns at most one row per trip.
            val sql = inClause.append(") GROUP BY t.id").toString()
            val raw = SimpleSQLiteQuery(sql, args.toTypedArray())
            val rawList = repo.tripDao.getDeparturesForStopsFlow(raw)
            combine(rawList, refreshTicks()) { rows, _ -> rows }.map { rows ->
                repo.loadUpcomingDepartures(rows, stopIds, Int.MAX_VALUE)
                    .mapValues { (_, list) -> list.map { it.toNearStopDeparture() }.toImmutableList() }.toImmutableMap()
            }
        }
        return departuresFlow
    }

    /**
     * The stop_times rows of the window as (stop id, departure), in the rows' time order. The
     * time is the service day's start [dayStartSec] plus the row's seconds; times before the
     * current minute and departures from the trip's last stop (its destination) are dropped, as in
     * loadUpcomingDepartures.
     */
    private fun stopTimeDepartures(rows: List<StopDepartureIndexed>, dayStartSec: Long): List<Pair<String, Departure>> {
        // Minute truncation as in loadUpcomingDepartures, so the current minute's departures
        // remain.
        val now = clock.instant().epochSecond.let { it - it % 60 }
        // The destination name comes from the row, so no name lookup is needed. scheduledTime is
        // h:mm without wrapping, so 91800 s gives "25:30".
        return rows.filter { it.lastStopId != it.stopId && dayStartSec + it.departureSeconds >= now }.map { row ->
            row.stopId to Departure(
                routeTag = row.shortName,
                routeTitle = row.routeId, routeType = row.routeType,
                stopName = row.lastStopName ?: "",
                direction = row.direction,
                trip = row.tripId,
                scheduledTime = "%d:%02d".format(row.departureSeconds / 3600, row.departureSeconds / 60 % 60),
                scheduledTimestamp = dayStartSec + row.departureSeconds,
                scheduleType = ScheduleKind.STATIC,
            )
        }
    }

    /** A departure as the nearby list shows it: the destination's name is the headsign. */
    private fun Departure.toNearStopDeparture() = NearStopDeparture(
        trip, routeTag, stopName, routeType, direction, scheduledTime, scheduledTimestamp, scheduleType,
    )
}
