package app.departures

import com.lannedor.transport.dao.RouteStopDao
import com.lannedor.transport.dao.StopDao

/**
 * This class only holds both DAOs; it overrides nothing.
 */
class StopRepository2(
    private val stopDao: StopDao,
    private val routeStopDao: RouteStopDao,
) : StopRepository {
}
