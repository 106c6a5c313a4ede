package app.departures

/**
 * The routes the home screen lists; RouteRepository2 reads them from the route DAO.
 */
interface RouteRepository
