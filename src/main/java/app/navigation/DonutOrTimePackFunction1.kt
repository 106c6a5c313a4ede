/*
 * One function object that does one of two jobs, chosen by kind. Kind 0 updates a
 * DonutProgressView: first is the text color and second is the progress. Any other kind runs a
 * paged query on an SQLiteConnection, with first as the LIMIT and second as the OFFSET, and maps
 * each row to a TimePack.
 */
package app.navigation

import androidx.room.a1_2
import com.lannedor.transport.data.TimePack
import converters.ListConverters
import sqlite.SQLiteConnection
import ui.stoplist.DonutProgressView

class DonutOrTimePackFunction1(val first: Int, val second: Int, kind: Int) :
    Function1<Any?, Any?> {

    val kind: Int = kind  // 0: donut view update, otherwise: paged time pack query

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val view = p1 as DonutProgressView
            // The color is set only when it differs from the current one. Progress is always set.
            if (view.textColor != first) {
                view.setTextColor(first)
            }
            view.setProgress(second)
            Unit
        }

        else -> {
            val queryParams = first
            val queryParams1 = second
            val connection = (p1 as SQLiteConnection)
            // Ordering by tripId keeps pages consistent between calls: first 20 and second 40
            // return rows 41 to 60 of that order.
            val statement = connection.prepare("SELECT * FROM time_packs ORDER BY tripId LIMIT ? OFFSET ?")
            val resultList: MutableList<TimePack>
            try {
                statement.bindLong(1, queryParams.toLong())
                statement.bindLong(2, queryParams1.toLong())
                val _columnIndices = a1_2.C(statement, "tripId")
                val _columnIndices1 = a1_2.C(statement, "stops")
                val _columnIndices2 = a1_2.C(statement, "stopNames")
                val _columnIndices3 = a1_2.C(statement, "times")
                resultList = mutableListOf()
                while (statement.step()) {
                    // tripId is read as a long and narrowed to Int. A NULL text column is passed
                    // to ListConverters.fromString as null.
                    val _item: TimePack = TimePack(
                        (statement.getLong(_columnIndices)).toInt(),
                        ListConverters.fromString(if (statement.isNull(_columnIndices1)) null else statement.getText(_columnIndices1)),
                        ListConverters.fromString(if (statement.isNull(_columnIndices2)) null else statement.getText(_columnIndices2)),
                        ListConverters.fromString(if (statement.isNull(_columnIndices3)) null else statement.getText(_columnIndices3))
                    )
                    resultList += _item
                }
            } finally {
                // Runs even when binding or stepping throws; the exception then still propagates,
                // and no partial list is returned.
                statement.close()
            }
            resultList
        }
    }
}
