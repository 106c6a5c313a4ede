/*
 * Draws the favorites screen and the single-stop screen with Jetpack Compose. StopDetailScreen
 * takes context, stop actions and the premium flag from composition locals and a subscription
 * flow, builds a departure-tap callback bound to its stop, and hands everything to
 * StopScreenContent. StopScreenContent picks a title from the state, then lays out a scaffold with
 * a header and a departures list that share one scroll state, plus an ad banner for non-premium
 * users. DepartureRow draws one line of that list, and FavoritesScreen binds navigator actions
 * before handing off to FavoritesTabs.
 */
package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lannedor.transport.tallin.R
import app.transport.theme.LocalTransportColors
import app.dispatch.FavoritesUiState
import app.ui.model.NearStopDepartureUi
import app.ui.model.ProductDetailsList
import app.ui.view.FavoriteStopUi
import app.ui.view.FavoriteRouteUi
import app.ui.common.AdContentComposer
import app.ui.common.DepartureTimes
import app.ui.common.rememberClockSeconds
import app.ui.badge.RouteBadge
import app.navigation.LocalAppNavigator
import app.stop.LocalStopActions
import billing2.SubscriptionStateHolder
import kotlinx.coroutines.launch
import java.util.Locale

/** One departure line: route badge, stop name and the upcoming departure times. */
@Composable
fun DepartureRow(
    departure: NearStopDepartureUi,
    now: State<Long>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The badge, title and time colours all come from this palette, so the row follows whatever
    // palette the surrounding theme supplies.
    val transportColors = LocalTransportColors.current
    // The padding follows the onClick wrapper in the modifier chain, so it insets the children
    // rather than the row's outer 60dp bounds.
    Row(
        modifier = androidx.room.a1_2.I(modifier.fillMaxWidth().height(60.dp), onClick)
            .padding(start = 16.dp, end = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge colour is chosen by transport type through colorFor, not by route.
        RouteBadge(departure.routeName, transportColors.colorFor(departure.transportType))
        Spacer(Modifier.width(16.dp))
        // Weight 1f gives the name whatever width is left after the badge, spacers and times; one
        // line with an ellipsis keeps a long name from pushing the times out of the row.
        Text(
            text = departure.stopName,
            modifier = Modifier.weight(1f),
            color = transportColors.itemTitle,
            fontSize = 18.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        Spacer(Modifier.width(16.dp))
        // now is passed as a State, not a value, so the clock is read inside DepartureTimes. Only
        // that part recomposes on each tick. "tnum" asks for OpenType tabular figures, so changing
        // digits keep the same width.
        DepartureTimes(
            departure.departures,
            departure.isRealtime,
            now,
            transportColors.departureTime,
            19.sp,
            FontWeight.Bold,
            14.sp,
            style = MaterialTheme.typography.bodyMedium.copy(fontFeatureSettings = "tnum"),
            letterSpacing = 0.5.sp
        )
    }
}

/**
 * Binds the navigator's favorite-stop and favorite-route openers and leaves all layout to
 * FavoritesTabs.
 */
@Composable
fun FavoritesScreen(
    uiState: FavoritesUiState,
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean
) {
    val navigator = LocalAppNavigator.current
    // Keying remember on navigator keeps these method references stable across recompositions.
    // They change only when the navigator instance does.
    val onStopClick = remember(navigator) { navigator::openFavoriteStop }
    val onRouteClick = remember(navigator) { navigator::openFavoriteRoute }
    FavoritesTabs(uiState, isDarkTheme, onStopClick, onRouteClick)
}

@Composable
fun StopDetailScreen(
    uiState: StopUiState,
    stopId: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    isDarkTheme: Boolean
) {
    val context = LocalContext.current
    val stopActions = LocalStopActions.current
    // Collection follows the lifecycle, and each change of the premium flag recomposes this
    // screen, which shows or hides the ad banner.
    val isPremium by SubscriptionStateHolder.isPremium.collectAsStateWithLifecycle()
    // The callback captures stopId, so every tap opens the departure in the context of this stop.
    // It is rebuilt only when context, stopId or stopActions change.
    val onDepartureClick: (NearStopDepartureUi) -> Unit = remember(context, stopId, stopActions) {
        { departure -> stopActions.openDeparture(context, stopId, departure) }
    }
    StopScreenContent(uiState, isPremium, isDarkTheme, onBack, onDepartureClick, Modifier)
}

/** Single stop screen pane: top bar, departures and, for free users, the ad banner. */
@Composable
fun StopScreenContent(
    uiState: StopUiState,
    isPremium: Boolean,
    isDarkTheme: Boolean,
    onBack: () -> Unit,
    onDepartureClick: (NearStopDepartureUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // The compiler requires this when to cover every StopUiState subtype. Loading and error states
    // carry no name, so the header gets an empty title.
    val stopName = when (uiState) {
        is StopContent -> uiState.stopName
        is EmptyStopContent -> uiState.stopName
        is StopLoading, is StopError -> ""
    }

    // A single clock state is created here and shared by every row in the list.
    val now = rememberClockSeconds()
    // The header and the list receive the same list state, so both see one scroll position.
    val listState = rememberLazyListState()

    Column(modifier = modifier.fillMaxSize()) {
        // Weight 1f lets the scaffold fill the height the ad banner leaves. Zero insets stop it
        // adding system-bar padding, so innerPadding reflects only the top bar.
        Scaffold(
            modifier = Modifier.weight(1f),
            topBar = { ResultsHeader(listState = listState, title = stopName, onBack = onBack) },
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            DeparturesList(uiState, listState, now, onDepartureClick, Modifier.padding(innerPadding))
        }
        // The banner is composed only while the collected premium flag is false.
        if (!isPremium) {
            AdContentComposer(isDarkTheme)
        }
    }
}
