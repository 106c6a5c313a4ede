/*
 * Draws the home screen as a shadowed row of transport-type tabs above a horizontal pager that has
 * one routes page per type. The pager state is the only source of selection. A tab click just
 * animates the pager, and an effect watching the current page reports that page's type id through
 * onTabSelected, so clicks and swipes reach the callback by the same path. HomeScreen takes the
 * route click handler from the routes view model and passes everything on to HomeContent.
 */
package app.dispatch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.routes.LocalRoutesViewModel
import app.transport.theme.LocalTransportColors
import app.ui.model.RouteUi
import kotlinx.coroutines.launch
import ui.stoplist.TransportTypeIcon

@Composable
fun HomeContent(
    uiState: HomeRoutesUiState,
    onRouteClick: (RouteUi) -> Unit,
    onTabSelected: (String) -> Unit,
    modifier: Modifier,
) {
  val transportColors = LocalTransportColors.current
  // Computed once per composition. Each entry's type id becomes its pager page key, so the ids
  // must be distinct.
  val tabs = remember { TransportTypeIcon.getModes().toList() }
  val pagerState = rememberPagerState(initialPage = 0) { tabs.size }
  val coroutineScope = rememberCoroutineScope()
  // Lets the long-running effect below call the newest callback without restarting when the caller
  // passes a new lambda.
  val currentOnTabSelected = rememberUpdatedState(onTabSelected)

  // Selected tab follows the pager's current page
  val selectedIndex by remember {
    // Clamps to the valid tab range. With no tabs, lastIndex is -1, so the range becomes 0..0 and
    // the index is 0. With three tabs, a page of 5 would give 2.
    derivedStateOf { pagerState.currentPage.coerceIn(0, maxOf(tabs.lastIndex, 0)) }
  }

  // Reports the transport type of every page the pager lands on
  LaunchedEffect(pagerState, tabs) {
    // snapshotFlow emits the starting page first, so the initial type is reported on launch, and
    // after that only when the page changes.
    snapshotFlow { pagerState.currentPage }
        .collect { page -> tabs.getOrNull(page)?.let { currentOnTabSelected.value(it.type.typeId) } }
  }

  Column(modifier = modifier.fillMaxSize()) {
    Box(
        modifier =
            Modifier.fillMaxWidth()
                .height(56.dp)
                .shadow(4.dp)
                .background(transportColors.tabsBackground, RectangleShape),
    ) {
      TabRow(
          selectedTabIndex = selectedIndex,
          modifier = Modifier.fillMaxSize().testTag("home_tab_row"),
          containerColor = transportColors.tabsBackground,
          contentColor = Color.Transparent,
          indicator = { tabPositions ->
            if (selectedIndex < tabPositions.size) {
              // The indicator is drawn only when the selected index falls inside the positions
              // list, so nothing is drawn while that list is empty.
              TabRowDefaults.SecondaryIndicator(
                  modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
              )
            }
          },
          divider = {},
      ) {
        tabs.forEachIndexed { index, tab ->
          Tab(
              selected = index == selectedIndex,
              selectedContentColor = transportColors.tabsTextSelected,
              unselectedContentColor = transportColors.tabsTextUnselected,
              onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
              text = { Text(text = stringResource(tab.type.labelRes)) },
          )
        }
      }
    }

    // HorizontalPager for content
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().weight(1f),
        key = { page -> tabs[page].type.typeId },
    ) { page ->
      HomeRoutesPage(uiState, tabs, onRouteClick, page)
    }
  }
}

@Composable
fun HomeScreen(
    uiState: HomeRoutesUiState,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
  val viewModel = LocalRoutesViewModel.current
  // Re-created only when the view model instance changes, so recompositions pass the same handler
  // down.
  val onRouteClick = remember(viewModel) { viewModel::openRoute }

  HomeContent(
      uiState = uiState,
      onRouteClick = onRouteClick,
      onTabSelected = onTabSelected,
      modifier = modifier,
  )
}
