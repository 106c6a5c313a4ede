package app.dispatch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.RouteCard
import app.chart.RouteTile
import app.ui.model.RouteUi
import ui.stoplist.TransportTypeIcon

/**
 * The routes of one transport-type tab: number tiles in a grid when the grid setting is on, else rows
 * with the route name (app/chart/ListContent kind 0 / else is the compiled form of the two item lambdas).
 */
@Composable
fun HomeRoutesPage(uiState: HomeRoutesUiState, tabs: List<TransportTypeIcon>, onRouteClick: (RouteUi) -> Unit, page: Int) {
  // tabs[page] throws if page is past the last tab, while a type with no routes gives an empty
  // grid or list.
  val routes = uiState.routesByType[tabs[page].type.typeId].orEmpty()
  if (uiState.isGridMode) {
    LazyVerticalGrid(GridCells.Adaptive(72.dp), Modifier.fillMaxSize()) {
      // Keys are route ids, so each item keeps its state when the list reorders; two routes
      // sharing an id in one list make Compose throw.
      items(routes, key = { it.id }) { route -> RouteCard(route = route, onClick = onRouteClick) }
    }
  } else {
    LazyColumn(Modifier.fillMaxSize()) {
      items(routes, key = { it.id }) { route -> RouteTile(route = route, onClick = onRouteClick) }
    }
  }
}
