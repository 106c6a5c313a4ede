/*
 * Supplies the insert statement for the times table and binds one Time to it for each row.
 */
package app.transport.db

import app.compose.util.AppComposeUtils
import app.sqlite.SqlStatement
import com.lannedor.transport.data.Time

class TimeInsertAdapter : AppComposeUtils<Time>() {
  override fun createQuery(): String {
    return "INSERT OR IGNORE INTO `times` (`tripId`,`stopId`,`stopOrder`,`timeArrival`,`timeDeparture`,`stopName`) VALUES (?,?,?,?,?,?)"
  }

  override fun bind(statement: SqlStatement, entity: Time) {
    // Positions 1 to 6 follow the column list in createQuery; tripId and stopOrder are bound as
    // integers and the rest as text.
    statement.bindLong(1, entity.tripId.toLong())
    statement.bindText(2, entity.stopId)
    statement.bindLong(3, entity.stopOrder.toLong())
    statement.bindText(4, entity.timeArrival)
    statement.bindText(5, entity.timeDeparture)
    statement.bindText(6, entity.stopName)
  }
}
