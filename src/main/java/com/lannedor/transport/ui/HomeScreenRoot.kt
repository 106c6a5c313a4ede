package com.lannedor.transport.ui

import actions.HomeActions
import analytics.LocalAnalyticsCallbacks
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.dispatch.FavoritesTabsContent
import app.dispatch.FavoritesUiState
import app.dispatch.HomeScreen
import app.dispatch.HomeUiState
import app.dispatch.NearbyEvent
import app.dispatch.NearbyUiState
import app.dispatch.SettingsScreen
import app.dispatch.SettingsUiEvent
import app.dispatch.SettingsUiState
import app.navigation.RateDialog
import app.routes.LocalRoutesViewModel
import app.transport.theme.LocalTransportColors
import app.transport.theme.TransportTheme
import com.lannedor.transport.tallin.R
import com.lannedor.transport.ui.compose.screens.NearbyContent

/**
 * The list position is the `selected` value. Keep this order aligned with the `when` below and the
 * analytics names. The tags identify each item in UI tests.
 */
private val destinations = listOf(
    Triple(R.string.routes, Icons.Filled.List, "nav_item_home"),
    Triple(R.string.favorites, Icons.Filled.Favorite, "nav_item_favorites"),
    Triple(R.string.nearby, Icons.Filled.LocationOn, "nav_item_nearby"),
    Triple(R.string.settings, Icons.Filled.Settings, "nav_item_settings"),
)

/**
 * The home screen's root: a Scaffold whose bottom bar switches between the four destinations
 * (ui/stoplist/HomeScreenLambda and app/navigation/MainScaffoldContent are its compiled twins).
 * The nearby page is NearbyContent (visible while selected). The theme follows ThemeState.darkTheme; the rate
 * dialog shows while HomeUiState.showRateDialog (recommend shares the app, rate opens the store page).
 * A favourite stop opens its timetable and a favourite route its stop list, each in its own direction.
 */
@Composable
fun HomeScreenLambda(
    homeActions: HomeActions, activity: ComponentActivity, onSubscribe: (String) -> Unit,
    homeState: State<HomeUiState>, favoritesState: State<FavoritesUiState>, nearbyState: State<NearbyUiState>, settingsState: State<SettingsUiState>,
    onTabSelected: (String) -> Unit, onSettingsEvent: (SettingsUiEvent) -> Unit, onDismissRateDialog: () -> Unit,
    onNearbyEvent: (NearbyEvent) -> Unit,
) {
    // Saveable, so the chosen tab survives recreation. It starts at 0, the routes list.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // Each destination shown is reported as its screen, favourites with its counts (as app/navigation/NavigationEffect).
    val analytics = LocalAnalyticsCallbacks.current
    // Runs again on every tab change, reading the favourites at that moment. Counts that change
    // while the tab stays open are not reported again.
    LaunchedEffect(selected) { val f = favoritesState.value
        // Index 0 is reported as "home". Only favourites carries params, with a null list counted
        // as 0. For example, 3 stops and no routes gives favorite_stops_count=3,
        // favorite_routes_count=0.
        analytics.onScreenVisible(listOf("home", "favorites", "nearby", "settings")[selected], if (selected != 1) null else
            mapOf("favorite_stops_count" to (f.favoriteStops?.size ?: 0), "favorite_routes_count" to (f.favoriteRoutes?.size ?: 0))) }
    // Descendants reach homeActions through LocalRoutesViewModel.
    TransportTheme.ThemedContent { CompositionLocalProvider(LocalRoutesViewModel provides homeActions) {
        Scaffold(bottomBar = { NavigationBar { destinations.forEachIndexed { i, (label, icon, tag) ->
            NavigationBarItem(selected = selected == i, onClick = { selected = i }, icon = { Icon(icon, null) },
                label = { Text(stringResource(label)) }, modifier = Modifier.testTag(tag))
        } } }) { padding ->
            when (selected) {
                // Each page takes the Scaffold padding so its content clears the bottom bar.
                0 -> HomeScreen(homeState.value.routesState, onTabSelected, Modifier.padding(padding))
                1 -> FavoritesTabsContent(favoritesState.value, LocalTransportColors.current.isDarkTheme,
                    homeActions::openFavoriteStop, homeActions::openFavoriteRoute, Modifier.padding(padding))
                // Composed only while selected, so leaving the tab removes NearbyContent from
                // composition. visible and visibilityReset are constants here.
                2 -> Box(Modifier.padding(padding)) { NearbyContent(nearbyState.value, onNearbyEvent, visible = true, visibilityReset = 0) }
                3 -> SettingsScreen(settingsState.value, onSettingsEvent, Modifier.padding(padding))
                else -> Box(Modifier.padding(padding))
            }
        }
        // Outside the Scaffold but inside the theme. The dialog stays until whoever handles
        // onDismissRateDialog clears showRateDialog.
        if (homeState.value.showRateDialog) Dialog(onDismissRequest = onDismissRateDialog) {
            // Argument order: share, dismiss, then the store page.
            RateDialog(LocalTransportColors.current, homeActions::shareApp, onDismissRateDialog, homeActions::openPlayStore)
        }
    } }
}
