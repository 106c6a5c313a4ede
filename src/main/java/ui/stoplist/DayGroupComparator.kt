package ui.stoplist

import com.lannedor.transport.data.Calendar

/**
 * Orders the day-group pages of a stop (lists of calendars with equal days): kind 11 of the merged
 * app.ads2.RecordComparator, moved here with its lines.
 */
class DayGroupComparator : Comparator<Any?> {
    /**
     * Both arguments must be non-empty lists whose first element is a Calendar; anything else
     * throws.
     */
    override fun compare(a: Any?, b: Any?): Int {
            // Only the first element of each list counts, so an empty list throws
            // NoSuchElementException.
            val firstA = ((a as List<*>).iterator().next() as Calendar).getOrderNumber()
            val firstB = ((b as List<*>).iterator().next() as Calendar).getOrderNumber()
            // Subtraction can overflow when the order numbers lie far apart, for example
            // Int.MAX_VALUE minus -1, which flips the sign.
            return firstA - firstB
    }
}
