package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lannedor.transport.tallin.R
import app.transport.theme.LocalTransportColors
import app.dispatch.FavoritesUiState
import app.ui.model.ProductDetailsList
import app.ui.view.FavoriteStopUi
import app.ui.view.FavoriteRouteUi
import app.ui.common.AdContentComposer
import kotlinx.coroutines.launch
import java.util.Locale

@Composable
fun FavoriteStopsPage(
    stops: ProductDetailsList,
    onStopClick: (FavoriteStopUi) -> Unit,
    modifier: Modifier = Modifier
) {
    kotlin.jvm.internal.z_2.c(stops, onStopClick, modifier)
}

@Composable
fun FavoriteRoutesPage(
    routes: ProductDetailsList,
    onRouteClick: (FavoriteRouteUi) -> Unit,
    modifier: Modifier = Modifier
) {
    kotlin.jvm.internal.z_2.d(routes, onRouteClick, modifier)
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
                        color = transportColors.tabIndicator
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
                            color = if (selected) transportColors.textPrimary else transportColors.textSecondary,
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
    FavoritesTabsContent(uiState, isDarkTheme, onStopClick, onRouteClick, Modifier)
}
