/*
 * Implements RouteRepository over a RouteDao and adds no members of its own.
 */
package app.departures

import com.lannedor.transport.dao.RouteDao

class RouteRepository2(val routeDao: RouteDao) : RouteRepository {
}
