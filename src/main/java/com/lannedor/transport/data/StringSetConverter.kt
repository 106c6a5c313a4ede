/*
 * Room type converter that stores a string set as its bracketed toString text and parses that text
 * back into a set.
 */
package com.lannedor.transport.data

import android.text.TextUtils
import androidx.room.TypeConverter

class StringSetConverter {
    @TypeConverter
    fun fromString(value: String): Set<String>? {
        return if (!TextUtils.isEmpty(value)) {
            val strippedVal = value.replace(" ", "")
            val stripBrackets = strippedVal.substring(1, strippedVal.length - 1)
            // For example, "[x, y]" becomes "x,y" and then the set of x and y; "[]" yields an
            // empty set rather than one empty item.
            if (stripBrackets.isEmpty()) emptySet() else stripBrackets.split(",").toSet()
        } else {
            null
        }
    }

    @TypeConverter
    fun listToString(items: Set<String?>): String {
        return items.toString()
    }
}
