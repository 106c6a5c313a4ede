/*
 * Selects the stops that lie inside a latitude and longitude box and maps each row to a Stop2.
 * StopDaoImpl.loadInBoundsFlow hands it to RoomFlows.create.
 */
package app.transport.db

import androidx.room.a1_2
import app.sqlite.SqlConnection
import com.lannedor.transport.data.Stop2

class StopsInBoundsQuery(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double,
) : Function1<SqlConnection, Any?> {
    override fun invoke(connection: SqlConnection): Any {
        // BETWEEN is inclusive at both ends: with minLat 1.0 and maxLat 2.0, a stop at lat 2.0 is
        // returned. Swapped bounds such as 2.0 and 1.0 match nothing. A NULL lat or lon never
        // satisfies BETWEEN, so such stops are left out.
        connection.prepareStatement("SELECT * FROM stops WHERE lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?").use { statement ->
            statement.bindDouble(minLat, 1)
            statement.bindDouble(maxLat, 2)
            statement.bindDouble(minLon, 3)
            statement.bindDouble(maxLon, 4)

            val idColumn = a1_2.C(statement, "id")
            val nameColumn = a1_2.C(statement, "name")
            val latColumn = a1_2.C(statement, "lat")
            val lonColumn = a1_2.C(statement, "lon")

            val result = mutableListOf<Stop2>()
            while (statement.step()) {
                val item = Stop2(
                    id = statement.getString(idColumn),
                    name = if (statement.isNull(nameColumn)) null else statement.getString(nameColumn),
                )
                // Lat and lon are set after construction. The NULL checks keep these properties
                // null instead of reading 0.0.
                item.lat = if (statement.isNull(latColumn)) null else statement.getDouble(latColumn)
                item.lon = if (statement.isNull(lonColumn)) null else statement.getDouble(lonColumn)
                result += item
            }
            return result
        }
    }
}
