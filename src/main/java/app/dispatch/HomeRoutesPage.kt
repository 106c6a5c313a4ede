package app.dispatch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.model.RouteUi
import ui.stoplist.TransportTypeIcon

/** The routes of one transport-type tab (list form; the grid form is not in the first commit). */
@Composable
fun HomeRoutesPage(uiState: HomeRoutesUiState, tabs: List<TransportTypeIcon>, onRouteClick: (RouteUi) -> Unit, page: Int) {
  LazyColumn {
    items(uiState.routesByType[tabs[page].type.typeId].orEmpty()) { route ->
      Text("${route.shortName} ${route.name}", Modifier.clickable { onRouteClick(route) })
    }
  }
}
