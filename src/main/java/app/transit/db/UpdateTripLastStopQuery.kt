/*
 * Sets the last stop of one trip by its id. The text binds first and the id second, matching the
 * placeholder order in the statement, and the statement is closed even if a step fails.
 */
package app.transit.db

import sql.SqlConnection
import sql.SqlStatement

class UpdateTripLastStopQuery(
    private val tripId: Int,
    private val lastStopId: String,
) : (SqlConnection) -> Unit {
    override fun invoke(_connection: SqlConnection) {
        val _stmt: SqlStatement = _connection.prepare(SQL)
        try {
            _stmt.bindText(1, lastStopId)
            _stmt.bindLong(2, tripId.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        private val SQL: String = "UPDATE trips SET lastStopId = ? WHERE id = ?"
    }
}
