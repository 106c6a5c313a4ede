package app.transport.db

import app.sqlite.SqlConnection
import com.lannedor.transport.data.Time

// Mode 0 replaces all rows, any other mode inserts the items
class TimeDaoWriteTask(
    private val owner: TimeDaoImpl,
    private val items: List<Time>,
    private val mode: Int
) : (SqlConnection) -> Unit {
    /**
     * Mode 0 clears the table before inserting; any other value only inserts.
     */
    override fun invoke(_connection: SqlConnection) {
        when (mode) {
            0 -> owner.replaceAll(items)
            else -> owner.timeInsertAdapter.insert(_connection, items)
        }
    }
}
