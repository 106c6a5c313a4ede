package mapping

import com.lannedor.transport.data.StopTime
import com.lannedor.transport.data.TimePack

/**
 * The stop times of one time pack, for StopTimePopulateWorker: [at] is the kind-23 branch of the
 * merged app.ads.LambdaDispatcher (one stop's departure), moved here with its lines.
 */
object PackStopTimes {
    /**
     * One call per stop index. Indices without a valid time are dropped, so stopSequence values
     * can skip numbers.
     */
    fun of(pack: TimePack): List<StopTime> = pack.stops.indices.mapNotNull { at(pack, it) }

    fun at(target: TimePack, index: Int): StopTime? {
        val pack = target as TimePack
        // An out-of-range index or malformed time yields null rather than a departure.
        val time = pack.times.getOrNull(index) ?: return null
        // Times are expected as "H:MM"; e.g. "7:05" gives 7*3600 + 5*60 = 25500 seconds. Hours past 23
        // are kept as given.
        val parts = time.split(":")
        // Seconds are not accepted: "7:05:00" splits into three parts and gives null.
        if (parts.size != 2) return null
        val hours = parts[0].toIntOrNull() ?: return null
        val minutes = parts[1].toIntOrNull() ?: return null
        // "25:10" gives 25*3600 + 10*60 = 90600 seconds.
        val secondsFromMidnight = hours * 3600 + minutes * 60
        return StopTime(
            tripId = pack.tripId,
            stopId = pack.stops[index],
            stopSequence = index,
            departureSeconds = secondsFromMidnight
        )
    }
}
