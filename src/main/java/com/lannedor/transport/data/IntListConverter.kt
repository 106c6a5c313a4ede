/*
 * Room type converter that stores an integer list as its bracketed toString text and parses that
 * text back into a list.
 */
package com.lannedor.transport.data

import android.text.TextUtils
import androidx.room.TypeConverter

class IntListConverter {
    @TypeConverter
    fun fromString(value: String): List<Int>? {
        return if (!TextUtils.isEmpty(value)) {
            // Assumes the first and last characters are brackets, so "[4, 17]" becomes "4, 17" and
            // then the items 4 and 17.
            val stripBrackets = value.substring(1, value.length - 1)
            val items: List<String> = stripBrackets.split(", ").toList()
            // An empty list is stored as "[]", which leaves one empty item
            items.filter { it.isNotEmpty() }.map { it.toInt() }
        } else {
            null
        }
    }

    @TypeConverter
    fun listToString(items: List<Int?>): String {
        return items.toString()
    }
}
