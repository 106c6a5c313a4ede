package converters

import androidx.room.TypeConverter

/**
 * The List<String> converter of time_packs (stops, stopNames, times), imported by SetupDispatcher
 * and missing from the first commit. The form is the one the insert adapters write
 * (app/transport/db/StatementFactory): List.toString(), e.g. "[S1, S2]"; an empty or null list is
 * written as NULL, and NULL reads back as an empty list.
 */
object StringListConverter {
    /**
     * Drops the first and last characters (the brackets) and splits on ", ": "[S1, S2]" gives S1
     * and S2, and "[]" gives an empty list.
     */
    @TypeConverter
    @JvmStatic
    fun fromString(value: String?): MutableList<String> =
        if (value.isNullOrEmpty()) mutableListOf()
        else value.substring(1, value.length - 1).split(", ").filter { it.isNotEmpty() }.toMutableList()

    /**
     * An empty list is stored as NULL, the same as a null one.
     */
    @TypeConverter
    @JvmStatic
    fun listToString(items: List<String>?): String? =
        if (items != null && !items.isEmpty()) items.toString() else null
}
