package app.departures

import com.lannedor.transport.dao.FavoriteRouteDao
import com.lannedor.transport.dao.FavoriteStopDao

/** The favourite stops and routes (FactoryProvider builds it from the two DAOs; FavoritesViewModel reads them). */
class FavoritesRepository(val stopDao: FavoriteStopDao, val routeDao: FavoriteRouteDao)
