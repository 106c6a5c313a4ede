/*
 * Packs many unrelated one-step functions into a single callable, with the branch chosen by the
 * kind given at construction. The database branches prepare a statement on a DbConnection, step
 * it, and close it in a finally block, so the statement is released even when stepping or reading
 * throws. Other branches set properties on a PropertyReceiver, notify snapshot observers, or
 * convert between vector, length, offset and point values. Input casts are unchecked except in
 * kinds 7 and 8, so an input of the wrong type for a kind throws ClassCastException.
 */
package app.transport.paging

import androidx.room.a1_2
import animation.Vector1D
import animation.Vector2D
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.RouteStopPattern
import app.tasks.DbConnection
import geometry.Point
import kotlinx.coroutines.CoroutineDispatcher
import semantics.PropertyKeys
import semantics.PropertyReceiver
import semantics.PropertySetters
import snapshot.SnapshotObservers
import state.MapHolder
import units.Length
import units.LengthOffset

/**
 * kind never changes after construction. Kinds 0, 5, 6 and 21 ignore the input and return Unit,
 * and kind 2 returns the input unchanged.
 */
class RouteDbOperation(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Side-effect branches return Unit, query branches return a list, and conversion branches
     * return the converted value.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> Unit
            1 -> MapHolder(input as Map<*, *>)
            2 -> input
            // Stores Unit under the unit-typed property key of the receiver.
            3 -> {
                (input as PropertyReceiver).set(PropertyKeys.unitKey, Unit)
                Unit
            }
            4 -> {
                // Hand the value to every registered observer while holding the shared lock
                synchronized(SnapshotObservers.lock) {
                    // The size is read once inside the lock, so the loop visits exactly that many
                    // entries.
                    val observers = SnapshotObservers.observers
                    val size = observers.size
                    for (index in 0 until size) {
                        (observers[index] as (Any?) -> Any?).invoke(input)
                    }
                }
                Unit
            }
            5 -> Unit
            6 -> Unit
            // This is a safe cast: an input that is not a dispatcher gives null instead of
            // throwing.
            7 -> input as? CoroutineDispatcher
            // This uses the same safe-cast pattern as kind 7, giving null on a type mismatch.
            8 -> input as? kotlinx.coroutines.c_2
            9 -> {
                // A DELETE with no WHERE clause removes every row; one step runs it, and its
                // result is ignored.
                val statement = (input as DbConnection).prepare("DELETE FROM calendar")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            10 -> {
                // The inner join drops any favorite whose routeId matches no row in routes.
                val statement = (input as DbConnection).prepare("SELECT routes.*, isDirectionAB FROM route_favorites INNER JOIN routes ON routes.id = route_favorites.routeId")
                try {
                    // Column indices are resolved by name once, before the row loop, rather than
                    // on every row.
                    val columnLookup_id = a1_2.C(statement, "id")
                    val columnLookup_shortName = a1_2.C(statement, "shortName")
                    val columnLookup_name = a1_2.C(statement, "name")
                    val columnLookup_type = a1_2.C(statement, "type")
                    val columnLookup_color = a1_2.C(statement, "color")
                    val columnLookup_shortNameIndex = a1_2.C(statement, "shortNameIndex")
                    val columnLookup_isDirectionAB = a1_2.C(statement, "isDirectionAB")
                    val list = ArrayList<FavoriteRoute>()
                    // step returns true while a row is available, so an empty result gives an
                    // empty list.
                    while (statement.step()) {
                        // A SQL NULL in shortNameIndex maps to null; otherwise the long is
                        // narrowed to Int. isDirectionAB is stored as an integer where any nonzero
                        // value means true, for example 1 gives true and 0 gives false.
                        list.add(
                            FavoriteRoute(
                                route = Route2(
                                    id = statement.getText(columnLookup_id),
                                    shortName = statement.getText(columnLookup_shortName),
                                    name = statement.getText(columnLookup_name),
                                    type = statement.getText(columnLookup_type),
                                    color = statement.getText(columnLookup_color),
                                    shortNameIndex = (if (statement.isNull(columnLookup_shortNameIndex)) null else statement.getLong(columnLookup_shortNameIndex).toInt()),
                                ),
                                isDirectionAB = (statement.getLong(columnLookup_isDirectionAB).toInt() != 0),
                            )
                        )
                    }
                    // The list is the branch result, and the finally block still closes the
                    // statement before it is returned.
                    list
                } finally {
                    statement.close()
                }
            }
            11 -> {
                // Clears all rows of routes, with the same prepare, step and close pattern as the
                // other deletes.
                val statement = (input as DbConnection).prepare("DELETE FROM routes")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            12 -> {
                // Rows come sorted by type, then by shortNameIndex within each type. They are
                // mapped like the favorites query, but without isDirectionAB.
                val statement = (input as DbConnection).prepare("SELECT * FROM routes ORDER BY type, shortNameIndex")
                try {
                    val columnLookup_id = a1_2.C(statement, "id")
                    val columnLookup_shortName = a1_2.C(statement, "shortName")
                    val columnLookup_name = a1_2.C(statement, "name")
                    val columnLookup_type = a1_2.C(statement, "type")
                    val columnLookup_color = a1_2.C(statement, "color")
                    val columnLookup_shortNameIndex = a1_2.C(statement, "shortNameIndex")
                    val list = ArrayList<Route2>()
                    while (statement.step()) {
                        list.add(
                            Route2(
                                id = statement.getText(columnLookup_id),
                                shortName = statement.getText(columnLookup_shortName),
                                name = statement.getText(columnLookup_name),
                                type = statement.getText(columnLookup_type),
                                color = statement.getText(columnLookup_color),
                                shortNameIndex = (if (statement.isNull(columnLookup_shortNameIndex)) null else statement.getLong(columnLookup_shortNameIndex).toInt()),
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            13 -> {
                val statement = (input as DbConnection).prepare("DELETE FROM route_stops")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            14 -> {
                val statement = (input as DbConnection).prepare("DELETE FROM stops")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            15 -> {
                // Grouping by route and stops gives one row per distinct stop sequence of each
                // route. Columns are read by position in SELECT order (0 routeId, 1 shortName, 2
                // type, 3 stops), so reordering the SELECT list breaks the mapping.
                val statement = (input as DbConnection).prepare("\n        SELECT r.id AS routeId, r.shortName, r.type, tp.stops\n        FROM time_packs tp\n        JOIN trips tr ON tr.id = tp.tripId\n        JOIN routes r ON r.id = tr.routeId\n        GROUP BY r.id, tp.stops\n        ")
                try {
                    val list = ArrayList<RouteStopPattern>()
                    while (statement.step()) {
                        list.add(
                            RouteStopPattern(
                                routeId = statement.getText(0),
                                shortName = statement.getText(1),
                                type = statement.getText(2),
                                stops = statement.getText(3),
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }
            16 -> {
                // Kinds 16, 17 and 18 clear stop_times, time_packs and trips in turn; each is a
                // separate call, so the order is up to the caller.
                val statement = (input as DbConnection).prepare("DELETE FROM stop_times")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            17 -> {
                val statement = (input as DbConnection).prepare("DELETE FROM time_packs")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            18 -> {
                val statement = (input as DbConnection).prepare("DELETE FROM trips")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
            19 -> {
                // Sets an int property on the receiver to 0 through PropertySetters.
                PropertySetters.setInt(input as PropertyReceiver, 0)
                Unit
            }
            // Stores true under the boolean property key of the receiver.
            20 -> {
                (input as PropertyReceiver).set(PropertyKeys.booleanKey, true)
                Unit
            }
            21 -> Unit
            22 -> Vector1D(input as Float)
            23 -> Vector1D((input as Int).toFloat())
            // Float to Int truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
            24 -> (input as Vector1D).value.toInt()
            // Kinds 25 and 26 move the same float between Length and Vector1D without changing it.
            25 -> Vector1D((input as Length).value)
            26 -> Length((input as Vector1D).value)
            27 -> {
                // The packed long holds two floats: high 32 bits and low 32 bits
                val offset = input as LengthOffset
                // Float.fromBits rebuilds each float from its raw bits, so both values come back
                // bit for bit.
                Vector2D(
                    Float.fromBits((offset.packedValue shr 32).toInt()),
                    Float.fromBits((offset.packedValue and 0xffffffffL).toInt()),
                )
            }
            28 -> {
                val vector = input as Vector2D
                // This is the inverse of kind 27. The mask on v2 stops sign extension: -1f has raw
                // bits 0xBF800000, which would widen to 0xFFFFFFFFBF800000 and overwrite v1's high
                // half without the mask.
                val packed = (vector.v1.toRawBits().toLong() shl 32) or (vector.v2.toRawBits().toLong() and 0xffffffffL)
                LengthOffset(packed)
            }
            else -> {
                // Every kind not matched above, including negative ones, unpacks a Point the same
                // way kind 27 unpacks an offset.
                val point = input as Point
                Vector2D(
                    Float.fromBits((point.packedValue shr 32).toInt()),
                    Float.fromBits((point.packedValue and 0xffffffffL).toInt()),
                )
            }
        }
    }
}
