package app.transport.db

import app.sqlite.SqlConnection
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2

/**
 * Fills one chunk of a relation map: kind 0 loads stops, any other kind loads routes.
 */
class StopMapChunkLoader(
    val owner: FavoriteStopDaoImpl,
    val connection: SqlConnection,
    val kind: Int,
) : Function1<MutableMap<String, *>, Unit> {
    /**
     * The unchecked casts hold only while the kind matches the map. fillStops passes 0 with Stop2
     * lists, and fillRoutes passes 1 with Route2 lists.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: MutableMap<String, *>) {
        when (kind) {
            0 -> owner.fillStops(connection, map as MutableMap<String, MutableList<Stop2>>)
            else -> owner.fillRoutes(connection, map as MutableMap<String, MutableList<Route2>>)
        }
    }
}
