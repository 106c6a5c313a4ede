package util

import java.time.LocalDate
import java.time.ZoneId

/**
 * The epoch second of this "H:MM" time on the service day [date] (device zone); hours past 23
 * fall on the next day. Null when the text is not "H:MM".
 */
fun String.toEpochOrNull(date: LocalDate): Long? {
    val parts = split(":")
    // A time with seconds, such as "7:05:00", gives null.
    if (parts.size != 2) return null
    val hours = parts[0].toIntOrNull() ?: return null
    val minutes = parts[1].toIntOrNull() ?: return null
    // E.g. "25:10" adds 90600 s to the day's start, which falls at 01:10 the next day.
    return date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + hours * 3600L + minutes * 60L
}
