/*
 * Runs an IN query built by RouteStopDaoImpl or StopDaoImpl, binding each id string to the next
 * 1-based parameter, and collects every row into a new list. The kind picks the row shape. Kind 0
 * builds RouteStop from the columns stopId, routeId, shortName and routeType. Any other kind
 * builds Stop2 from positions 0 and 1, so its SQL must select id first and name second.
 */
package app.transport.db

import androidx.room.a1_2
import app.sqlite.SqlConnection
import com.lannedor.transport.data.RouteStop
import com.lannedor.transport.data.Stop2

/**
 * Runs [sql] with [args] bound in order: kind 0 reads route stops, any other kind reads stop names.
 */
class IdListQuery(
    val sql: String,
    val args: List<String>,
    val kind: Int,
) : Function1<SqlConnection, Any?> {
    /**
     * The result is always a list, empty when no row matches. Callers cast it to the element type
     * that matches the kind they passed.
     */
    override fun invoke(connection: SqlConnection): Any {
        return when (kind) {
            0 -> {
                connection.prepareStatement(sql).use { statement ->
                    var index = 1
                    // Values are bound in list order: for args s1, s2 the statement gets s1 at 1
                    // and s2 at 2. The SQL must therefore hold one parameter per element of args.
                    args.forEach { arg ->
                        statement.bindString(index, arg)
                        index++
                    }

                    val stopIdIndex = a1_2.C(statement, "stopId")
                    val routeIdIndex = a1_2.C(statement, "routeId")
                    val shortNameIndex =
                        a1_2.C(statement, "shortName")
                    val routeTypeIndex =
                        a1_2.C(statement, "routeType")

                    val items = mutableListOf<RouteStop>()
                    while (statement.step()) {
                        items += RouteStop(
                            stopId = statement.getString(stopIdIndex),
                            routeId = statement.getString(routeIdIndex),
                            shortName = statement.getString(shortNameIndex),
                            routeType = statement.getString(routeTypeIndex),
                        )
                    }
                    items
                }
            }

            else -> {
                connection.prepareStatement(sql).use { statement ->
                    var index = 1
                    args.forEach { arg ->
                        statement.bindString(index, arg)
                        index++
                    }

                    val items = mutableListOf<Stop2>()
                    // Reading by position relies on the SQL selecting id and then name, as
                    // getNamesByIds does. Only name is checked for NULL.
                    while (statement.step()) {
                        items += Stop2(
                            id = statement.getString(0),
                            name = if (statement.isNull(1)) null else statement.getString(1),
                        )
                    }
                    items
                }
            }
        }
    }
}
