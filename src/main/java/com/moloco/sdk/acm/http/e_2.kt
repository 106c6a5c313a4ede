/*
 * Acts as a one-argument function whose work depends on the branch code fixed at construction,
 * with dateMillis reused as a timeout, a pass-through value or a query date. Branches 0 and 1
 * treat the argument as a TimeoutConfig, run the value through TimeoutConfig.checkTimeoutValue,
 * store it and return Unit. Branch 2 casts to J2 and returns whatever q_2.a yields. Every other
 * code treats the argument as an open SqlConnection, runs a date-range query and returns the
 * matching Calendar rows as a list. The caller keeps the connection, while the prepared statement
 * is closed here, and an argument of the wrong type fails at its cast.
 */
package com.moloco.sdk.acm.http

import androidx.room.a1_2
import com.lannedor.transport.data.Calendar
import com.inmobi.media.J2
import com.inmobi.media.q_2
import sqlite.SqlConnection
import timeout.TimeoutConfig

/**
 * One function whose work is picked by [branch]: 0 and 1 set a timeout, 2 delegates to [q_2],
 * any other value loads the calendars valid at [dateMillis].
 */
class e_2(
    val dateMillis: Long,
    val branch: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val timeout: Long = dateMillis
                // The bare cast smart-casts p1 for the assignment below, and nothing is stored
                // unless checkTimeoutValue returns normally.
                p1 as TimeoutConfig
                TimeoutConfig.checkTimeoutValue(timeout)
                p1.timeoutMillis = timeout
                return Unit
            }

            1 -> {
                val timeout: Long = dateMillis
                p1 as TimeoutConfig
                TimeoutConfig.checkTimeoutValue(timeout)
                p1.timeoutMillis = timeout
                return Unit
            }

            2 -> {
                return q_2.a(dateMillis, p1 as J2)
            }

            else -> {
                // Both bounds are inclusive: with dateMillis 1000, a row with startDate 900 and
                // endDate 1000 matches, but one with endDate 999 does not.
                val _rawStatement = (p1 as SqlConnection).prepare("SELECT * FROM calendar WHERE startDate <= ? AND endDate >= ?")
                try {
                    // Placeholders are numbered from 1, and the same date fills both of them.
                    var _argIndex = 1
                    _rawStatement.bindLong(_argIndex, dateMillis)
                    _argIndex = 2
                    _rawStatement.bindLong(_argIndex, dateMillis)
                    // Column positions are resolved by name once, before the loop, so each row
                    // below is read through fixed indexes.
                    val _cursorIndexOfServiceId = a1_2.C(_rawStatement, "serviceId_")
                    val _cursorIndexOfMonday = a1_2.C(_rawStatement, "monday")
                    val _cursorIndexOfTuesday = a1_2.C(_rawStatement, "tuesday")
                    val _cursorIndexOfWednesday = a1_2.C(_rawStatement, "wednesday")
                    val _cursorIndexOfThursday = a1_2.C(_rawStatement, "thursday")
                    val _cursorIndexOfFriday = a1_2.C(_rawStatement, "friday")
                    val _cursorIndexOfSaturday = a1_2.C(_rawStatement, "saturday")
                    val _cursorIndexOfSunday = a1_2.C(_rawStatement, "sunday")
                    val _cursorIndexOfStartDate = a1_2.C(_rawStatement, "startDate")
                    val _cursorIndexOfEndDate = a1_2.C(_rawStatement, "endDate")
                    val _result = mutableListOf<Calendar>()
                    while (_rawStatement.step()) {
                        val _item: Calendar
                        val _tmpServiceId: String
                        _tmpServiceId = _rawStatement.getText(_cursorIndexOfServiceId)
                        val _tmpMonday: Boolean
                        // A stored 0 becomes false, and any other value, such as 1 or 2, becomes
                        // true.
                        _tmpMonday = _rawStatement.getLong(_cursorIndexOfMonday).toInt() != 0
                        val _tmpTuesday: Boolean
                        _tmpTuesday = _rawStatement.getLong(_cursorIndexOfTuesday).toInt() != 0
                        val _tmpWednesday: Boolean
                        _tmpWednesday = _rawStatement.getLong(_cursorIndexOfWednesday).toInt() != 0
                        val _tmpThursday: Boolean
                        _tmpThursday = _rawStatement.getLong(_cursorIndexOfThursday).toInt() != 0
                        val _tmpFriday: Boolean
                        _tmpFriday = _rawStatement.getLong(_cursorIndexOfFriday).toInt() != 0
                        val _tmpSaturday: Boolean
                        _tmpSaturday = _rawStatement.getLong(_cursorIndexOfSaturday).toInt() != 0
                        val _tmpSunday: Boolean
                        _tmpSunday = _rawStatement.getLong(_cursorIndexOfSunday).toInt() != 0
                        val _tmpStartDate: Long
                        _tmpStartDate = _rawStatement.getLong(_cursorIndexOfStartDate)
                        val _tmpEndDate: Long
                        _tmpEndDate = _rawStatement.getLong(_cursorIndexOfEndDate)
                        _item = Calendar(
                            serviceId = _tmpServiceId,
                            monday = _tmpMonday,
                            tuesday = _tmpTuesday,
                            wednesday = _tmpWednesday,
                            thursday = _tmpThursday,
                            friday = _tmpFriday,
                            saturday = _tmpSaturday,
                            sunday = _tmpSunday,
                            startDate = _tmpStartDate,
                            endDate = _tmpEndDate,
                        )
                        _result.add(_item)
                    }
                    // When no rows match, this returns an empty list rather than null.
                    return _result
                } finally {
                    // Runs after the return or after any exception from binding, stepping or
                    // reading, so the statement is closed before the call ends.
                    _rawStatement.close()
                }
            }
        }
    }
}
