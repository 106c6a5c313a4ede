/*
 * Runs one keyed statement on route_favorites for a route and a direction. It either deletes the
 * row or reads it back as a FavoriteRoute. FavoriteRouteDaoImpl passes it to the database layer as
 * a function of a SqlConnection, using kind 0 from delete and kind 1 from load.
 */
package app.transport.db

import androidx.room.a1_2
import app.sqlite.SqlConnection
import com.lannedor.transport.data.FavoriteRoute

/**
 * Kind 0 deletes the matching favorite route; any other kind loads it (or null).
 */
class FavoriteRouteQuery(
    val kind: Int,
    val routeId: String,
    val isDirectionAB: Boolean,
) : Function1<SqlConnection, Any?> {
    override fun invoke(connection: SqlConnection): Any? {
        // The direction is stored as an integer, so true binds 1 and false binds 0. Both
        // statements bind it the same way, so a row written with true is matched by a later delete
        // or load with true.
        val directionFlag = if (isDirectionAB) 1 else 0

        return when (kind) {
            0 -> {
                connection.prepareStatement("DELETE FROM route_favorites WHERE routeId =? AND isDirectionAB =?").use { statement ->
                    statement.bindString(1, routeId)
                    statement.bindLong(2, directionFlag.toLong())
                    statement.step()
                    // The delete yields Unit, so a kind 0 caller learns nothing about whether a
                    // row existed.
                    Unit
                }
            }

            else -> {
                connection.prepareStatement("SELECT * FROM route_favorites WHERE routeId =? AND isDirectionAB =?").use { statement ->
                    statement.bindString(1, routeId)
                    statement.bindLong(2, directionFlag.toLong())

                    val routeIdIndex = a1_2.C(statement, "routeId")
                    val isDirectionABIndex =
                        a1_2.C(statement, "isDirectionAB")

                    // Only the first matching row is read. No match gives null: for example,
                    // loading a route that was never saved as a favorite returns null rather than
                    // throwing.
                    if (statement.step()) {
                        val routeId = statement.getString(routeIdIndex)
                        // Any nonzero stored value counts as true, not only 1. These locals take
                        // their values from the row, not from the constructor arguments of the
                        // same names.
                        val isDirectionAB = statement.getLong(isDirectionABIndex).toInt() != 0
                        FavoriteRoute(
                            routeId,
                            isDirectionAB
                        )
                    } else {
                        null
                    }
                }
            }
        }
    }
}
