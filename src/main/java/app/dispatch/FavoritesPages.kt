package app.dispatch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lannedor.transport.tallin.R
import app.transport.theme.LocalTransportColors
import app.dispatch.FavoritesUiState
import app.ui.model.FavoriteStopUi
import app.ui.model.FavoriteRouteUi
import app.ui.common.AdContentComposer
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun FavoriteStopsPage(
    stops: ImmutableList<FavoriteStopUi>?,
    onStopClick: (FavoriteStopUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // Source form of the compiled kotlin.jvm.internal.z_2.d: null draws nothing, empty the message.
    if (stops == null) return
    // null draws nothing, while an empty list draws the message.
    if (stops.isEmpty()) return FavoritesEmpty(modifier.testTag("favorites_empty"))
    LazyColumn(modifier.fillMaxSize().testTag("favorites_stops_list")) {
        // No key is given, so items are identified by position.
        items(stops) { FavoriteStopItem(it, onStopClick) }
    }
}

@Composable
fun FavoriteRoutesPage(
    routes: ImmutableList<FavoriteRouteUi>?,
    onRouteClick: (FavoriteRouteUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // Source form of the compiled kotlin.jvm.internal.z_2.c.
    if (routes == null) return
    // null draws nothing, while an empty list draws the message.
    if (routes.isEmpty()) return FavoritesEmpty(modifier.testTag("favorites_empty"))
    LazyColumn(modifier.fillMaxSize().testTag("favorites_routes_list")) {
        // No key is given, so items are identified by position.
        items(routes) { FavoriteRouteItem(it, onRouteClick) }
    }
}

/** The "no favourites" message (compiled form: kotlin.jvm.internal.z_2.b). */
@Composable
fun FavoritesEmpty(modifier: Modifier) {
    val colors = LocalTransportColors.current
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.empty_list_top), color = colors.textPrimary, fontSize = 17.sp)
            Text(stringResource(R.string.empty_list_bottom), Modifier.padding(top = 2.dp), color = colors.listItemTextSecondary, fontSize = 15.sp)
        }
    }
}

/** One favourite stop: route number, stop name, route name (compiled form: app/util5/CommonHelpers.FavoriteStopItem). */
@Composable
fun FavoriteStopItem(favoriteStop: FavoriteStopUi, onClick: (FavoriteStopUi) -> Unit) {
    val colors = LocalTransportColors.current
    // An item without route or stop draws nothing and takes no height.
    val route = favoriteStop.route ?: return
    val stop = favoriteStop.stop ?: return
    Box(Modifier.fillMaxWidth().height(64.dp).clickable { onClick(favoriteStop) }) {
        Text(route.shortName, Modifier.align(Alignment.CenterStart).padding(start = 16.dp), color = colors.colorForTypeId(route.type), fontSize = 18.sp)
        // Starting at 67dp leaves room for the route number drawn at 16dp.
        Column(Modifier.padding(start = 67.dp, top = 12.dp, end = 16.dp)) {
            // A null stop name shows as empty text.
            Text(stop.name ?: "", color = colors.listItemTextPrimary, fontSize = 18.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            Text(favoriteStop.displayName, color = colors.listItemTextSecondary, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}

/** One favourite route: route number and its name in the favourite direction (favorites.FavoriteRouteItem is missing). */
@Composable
fun FavoriteRouteItem(favoriteRoute: FavoriteRouteUi, onClick: (FavoriteRouteUi) -> Unit) {
    val colors = LocalTransportColors.current
    Box(Modifier.fillMaxWidth().height(64.dp).clickable { onClick(favoriteRoute) }) {
        Text(favoriteRoute.route.shortName, Modifier.align(Alignment.CenterStart).padding(start = 16.dp), color = colors.colorForTypeId(favoriteRoute.route.type), fontSize = 18.sp)
        // Starts at 67dp, beside the route number, like the stop item's text column.
        Text(favoriteRoute.displayName, Modifier.align(Alignment.CenterStart).padding(start = 67.dp, end = 16.dp), color = colors.listItemTextPrimary, fontSize = 18.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}

/** Stops / routes tab row above a pager with one page per tab. */
@Composable
fun FavoritesTabsContent(
    uiState: FavoritesUiState,
    isDarkTheme: Boolean,
    onStopClick: (FavoriteStopUi) -> Unit,
    onRouteClick: (FavoriteRouteUi) -> Unit,
    modifier: Modifier = Modifier
) {
    val stopsLabel = stringResource(R.string.stops)
    val routesLabel = stringResource(R.string.routes)
    // Rebuilt only when a label changes, such as after a locale switch, so the list keeps its
    // identity across recompositions.
    val tabs = remember(stopsLabel, routesLabel) { listOf(stopsLabel, routesLabel) }
    // The page count is read from the same list, so tabs and pages always agree: two here.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()
    val transportColors = LocalTransportColors.current
    // The page index is clamped to the valid tab range. derivedStateOf limits recomposition to
    // changes of the selected index, not every scroll frame.
    val selectedTab by remember { derivedStateOf { pagerState.currentPage.coerceIn(tabs.indices) } }

    Column(modifier = modifier.fillMaxSize()) {
        // Weight gives tabs and pager the leftover height, so the banner below keeps its own size.
        Column(modifier = Modifier.weight(1f)) {
            // The 4dp shadow sets the fixed-height tab row apart from the pager below it.
            TabRow(
                selectedTabIndex = selectedTab,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .shadow(4.dp)
                    .testTag("favorites_tab_row"),
                containerColor = transportColors.tabsBackground,
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                        color = transportColors.tabsIndicator
                    )
                },
                divider = {}
            ) {
                tabs.forEachIndexed { index, title ->
                    val selected = selectedTab == index
                    Tab(
                        selected = selected,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } }
                    ) {
                        Text(
                            text = title.uppercase(Locale.ROOT),
                            color = if (selected) transportColors.textPrimary else transportColors.tabsTextUnselected,
                            fontSize = 14.sp,
                            letterSpacing = 1.sp
                        )
                    }
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                key = { page -> page }
            ) { page ->
                when (page) {
                    // The page order must match the tabs list. Page 0 shows stops and any other
                    // index shows routes.
                    0 -> FavoriteStopsPage(uiState.favoriteStops, onStopClick)
                    else -> FavoriteRoutesPage(uiState.favoriteRoutes, onRouteClick)
                }
            }
        }
        // The banner is shown only to users without a paid subscription
        if (!uiState.isPaid) {
            // Takes the leftover space below the weighted column.
            AdContentComposer(isDarkTheme)
        }
    }
}

@Composable
fun FavoritesTabs(
    uiState: FavoritesUiState,
    isDarkTheme: Boolean,
    onStopClick: (FavoriteStopUi) -> Unit,
    onRouteClick: (FavoriteRouteUi) -> Unit
) {
    // Passes the default Modifier, so the content fills the available size.
    FavoritesTabsContent(uiState, isDarkTheme, onStopClick, onRouteClick, Modifier)
}
