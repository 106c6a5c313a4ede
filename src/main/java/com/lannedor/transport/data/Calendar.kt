/*
 * Describes one transit service's weekly pattern and the date range it runs, stored as a Room
 * table row and also passed between screens as a Parcelable and read from JSON by Moshi. The seven
 * weekday flags are packed into a seven-character string of 1s and 0s, Monday first. Two lookups
 * match that same string: one gives a number used for ordering and one gives a title string
 * resource. Patterns missing from both tables fall to a shared default.
 */
package com.lannedor.transport.data

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lannedor.transport.tallin.R
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
@Entity(tableName = "calendar")
data class Calendar(
    @PrimaryKey val serviceId_: String,

    val monday: Boolean,
    val tuesday: Boolean,
    val wednesday: Boolean,
    val thursday: Boolean,
    val friday: Boolean,
    val saturday: Boolean,
    val sunday: Boolean,

    val startDate: Long,

    val endDate: Long
) : Parcelable {
    companion object {
        private const val H24: Int = 86400 * 1000 - 60 * 1000 // 24 h - 1 min
    }

    /**
     * Only serviceId_ carries over; the weekday flags and both dates are dropped.
     */
    fun toCalendarJson() = CalendarJson(serviceId_)

    // Monday is 0, Sunday is 6
    private fun toStringDays(): String =
        "${(if (monday) "1" else "0")}${(if (tuesday) "1" else "0")}" +
        "${(if (wednesday) "1" else "0")}${(if (thursday) "1" else "0")}" +
        "${(if (friday) "1" else "0")}${(if (saturday) "1" else "0")}" +
        (if (sunday) "1" else "0")

    /**
     * Compares only the seven flags and ignores serviceId_ and both dates, so two services on
     * different dates can still match here while data-class equals says they differ.
     */
    fun equalsDays(c: Calendar) =
        (monday == c.monday) && (tuesday == c.tuesday) &&
        (wednesday == c.wednesday) && (thursday == c.thursday) &&
        (friday == c.friday) && (saturday == c.saturday) &&
        (sunday == c.sunday)

    /**
     * Mon–Sat, Mon–Fri, Mon–Thu and Monday alone all map to 1, so they rank the same. Any other
     * pattern gives 0. For example, all seven days true gives "1111111", which falls to else and
     * returns 0.
     */
    fun getOrderNumber(): Int = when (toStringDays()) {
        "1111110" -> 1 // Пн-Сб
        "1111100" -> 1 // Рабочие дни (Пн-Пт)
        "1111000" -> 1 // Пн-Чт
        "1000000" -> 1
        "0111100" -> 2 // Вт-Пт
        "0000100" -> 5
        "0000010" -> 6
        "0000011" -> 10
        "0000001" -> 7
        else -> 0
    }

    /**
     * Returns a resource id, not text. Saturday plus Sunday gives "0000011", which maps to
     * weekend. Every unlisted pattern, including all seven days or none, falls back to all_days.
     */
    fun getWeekdaysTitle(): Int = when (toStringDays()) {
        "1111110" -> R.string.monday_saturday
        "1111100" -> R.string.working_days
        "1111000" -> R.string.monday_thursday
        "1000000" -> R.string.monday
        "0111100" -> R.string.tuesday_friday
        "0000100" -> R.string.friday
        "0000010" -> R.string.saturday
        "0000011" -> R.string.weekend
        "0000001" -> R.string.sunday
        else -> R.string.all_days
    }
}
