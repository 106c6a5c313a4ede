/*
 * Runs the calendar SELECT built by CalendarDaoImpl.loadByRouteDirection on a connection and turns
 * every result row into a Calendar. The constructor carries the finished SQL and its bind values.
 * invoke binds them in placeholder order, reads the ten calendar columns row by row, and closes
 * the statement on the way out. Because the class is a function of SqlConnection, an instance can
 * be handed to createLiveData as the query body.
 */
package app.transport.db

import androidx.room.a1_2
import app.sqlite.SqlConnection
import com.lannedor.transport.data.Calendar

/**
 * directionCount must equal directions.size, because it decides where the two date values are
 * bound. A mismatch would shift the date binds off the placeholders that follow the IN list.
 */
public class CalendarByRouteQuery(
    val sql: String,
    val routeId: String,
    val directions: List<String>,
    val directionCount: Int,
    val date: Long
) : (SqlConnection) -> List<Calendar> {
    override fun invoke(_connection: SqlConnection): List<Calendar> {
        val _stmt = _connection.prepareStatement(sql)
        try {
            // Placeholders are numbered from 1. routeId takes 1, and the directions then fill 2
            // through 1 + directions.size in list order.
            var _argIndex: Int = 1
            _stmt.bindString(_argIndex, routeId)
            _argIndex = 2
            for (_item: String in directions) {
                _stmt.bindString(_argIndex, _item)
                _argIndex++
            }
            // The same date fills both the startDate and the endDate placeholder.
            _argIndex = 2 + directionCount
            // With directions ["0","1"] (directionCount 2), the IN list uses 2 and 3, so date goes
            // to 4 as the startDate bound and to 5 as the endDate bound.
            _stmt.bindLong(_argIndex, date)
            _argIndex = 3 + directionCount
            _stmt.bindLong(_argIndex, date)
            // The indexes returned by a1_2.C are looked up by column name once, before stepping,
            // and are then reused for every row.
            val _columnIndexOfServiceId: Int = a1_2.C(_stmt, "serviceId_")
            val _columnIndexOfMonday: Int = a1_2.C(_stmt, "monday")
            val _columnIndexOfTuesday: Int = a1_2.C(_stmt, "tuesday")
            val _columnIndexOfWednesday: Int = a1_2.C(_stmt, "wednesday")
            val _columnIndexOfThursday: Int = a1_2.C(_stmt, "thursday")
            val _columnIndexOfFriday: Int = a1_2.C(_stmt, "friday")
            val _columnIndexOfSaturday: Int = a1_2.C(_stmt, "saturday")
            val _columnIndexOfSunday: Int = a1_2.C(_stmt, "sunday")
            val _columnIndexOfStartDate: Int = a1_2.C(_stmt, "startDate")
            val _columnIndexOfEndDate: Int = a1_2.C(_stmt, "endDate")
            val _result: MutableList<Calendar> = mutableListOf()
            // Each step() that returns true yields one row. An empty result gives an empty list,
            // never null.
            while (_stmt.step()) {
                val _item_1: Calendar
                val _tmpServiceId: String
                _tmpServiceId = _stmt.getString(_columnIndexOfServiceId)
                val _tmpMonday: Boolean
                // Day flags are stored as integers and any nonzero value reads as true, which
                // matches the 1 or 0 that StatementFactory kind 0 writes.
                _tmpMonday = _stmt.getLong(_columnIndexOfMonday).toInt() != 0
                val _tmpTuesday: Boolean
                _tmpTuesday = _stmt.getLong(_columnIndexOfTuesday).toInt() != 0
                val _tmpWednesday: Boolean
                _tmpWednesday = _stmt.getLong(_columnIndexOfWednesday).toInt() != 0
                val _tmpThursday: Boolean
                _tmpThursday = _stmt.getLong(_columnIndexOfThursday).toInt() != 0
                val _tmpFriday: Boolean
                _tmpFriday = _stmt.getLong(_columnIndexOfFriday).toInt() != 0
                val _tmpSaturday: Boolean
                _tmpSaturday = _stmt.getLong(_columnIndexOfSaturday).toInt() != 0
                val _tmpSunday: Boolean
                _tmpSunday = _stmt.getLong(_columnIndexOfSunday).toInt() != 0
                val _tmpStartDate: Long
                _tmpStartDate = _stmt.getLong(_columnIndexOfStartDate)
                val _tmpEndDate: Long
                _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
                // Arguments are positional in this order: service id, Monday through Sunday, start
                // date, end date.
                _item_1 =
                    Calendar(_tmpServiceId,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday,_tmpStartDate,_tmpEndDate)
                _result.add(_item_1)
            }
            return _result
        } finally {
            // This runs on both the return and an exception, so the prepared statement is released
            // even when binding or reading fails.
            _stmt.close()
        }
    }
}
