package com.lannedor.transport.db

import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.lannedor.transport.io
import com.lannedor.transport.resetDatabase
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    @After
    fun close() {
        resetDatabase()
    }

    @Test
    fun routesOfATypeComeOrderedByNumberAndTheImportFindsRouteStops() {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        io {
            // The tram route (type "0") is there so the type "3" query below has a row to leave
            // out.
            db.routeDao.insertData(listOf(
                Route2("r10", "10", "Alpha - Omega", "3", "#1E88E5"),
                Route2("r2", "2A", "Beta - Gamma", "3", "#1E88E5"),
                Route2("t1", "1", "Tram - Depot", "0", "#E53935")))
            db.stopDao.insertData(listOf(Stop2("S1", "Alpha"), Stop2("S2", "Omega")))
            db.tripDao.insertData(listOf(Trip(1, "r10", "WK", "b1", "a-b")))
            db.timePackDao.insertData(listOf(TimePack(1, mutableListOf("S1", "S2"), mutableListOf("Alpha", "Omega"), mutableListOf("8:00", "8:15"))))
        }
        // "2A" sorts before "10": the order is the digits of shortName, not the text.
        assertEquals(listOf("r2", "r10"), io { db.routeDao.loadByTypeFlow("3").first() }.map { it.id })
        // Trip 1 and pack 1 share an id, so the one route gives one row, and its stops arrive as a
        // single text value rather than a list.
        val raw = io { db.stopDao.getAllRouteStops() }.single()
        assertEquals(listOf("r10", "10", "3", "[S1, S2]"), listOf(raw.routeId, raw.shortName, raw.type, raw.stops))
        assertEquals(listOf("8:00", "8:15"), io { db.timePackDao.loadBatch(10, 0) }.single().times)
    }

    @Test
    fun favouriteStopCarriesItsRouteAndStop() {
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val favourites = io {
            db.routeDao.insertItems(listOf(Route2("r10", "10", "Alpha - Omega", "3", "#1E88E5")))
            db.stopDao.insertItems(listOf(Stop2("S2", "Omega")))
            db.favoriteStopDao.insert(FavoriteStop("r10", "S2", false))
            db.favoriteStopDao.loadAllFlow().first()
        }
        // route and stop are lists filled from the ids stored in the favourite. Each holds the one
        // row inserted above, which had to exist first.
        val fav = favourites.single()
        assertEquals(listOf("10"), fav.route.map { it.shortName })
        assertEquals(listOf("Omega"), fav.stop.map { it.name })
        assertEquals(false, fav.isDirectionAB)
    }
}
