package com.lannedor.transport.ui

import actions.HomeActions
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.dispatch.FavoritesTabsContent
import app.dispatch.FavoritesUiState
import app.dispatch.HomeScreen
import app.dispatch.HomeUiState
import app.dispatch.NearbyEvent
import app.dispatch.NearbyUiState
import app.dispatch.SettingsScreen
import app.dispatch.SettingsUiEvent
import app.dispatch.SettingsUiState
import app.routes.LocalRoutesViewModel
import app.transport.theme.LocalTransportColors
import com.lannedor.transport.tallin.R
import com.lannedor.transport.ui.compose.screens.NearbyContent

private val destinations = listOf(
    Triple(R.string.routes, Icons.Filled.List, "nav_item_home"),
    Triple(R.string.favorites, Icons.Filled.Favorite, "nav_item_favorites"),
    Triple(R.string.nearby, Icons.Filled.LocationOn, "nav_item_nearby"),
    Triple(R.string.settings, Icons.Filled.Settings, "nav_item_settings"),
)

/**
 * The home screen's root: a Scaffold whose bottom bar switches between the four destinations
 * (ui/stoplist/HomeScreenLambda and app/navigation/MainScaffoldContent are its compiled twins).
 * The nearby page is NearbyContent (visible while selected; no reselect counter yet). A favourite route opens through
 * homeActions.openRoute; a favourite stop's StopActivity is missing, so its tap does nothing yet.
 */
@Composable
fun HomeScreenLambda(
    homeActions: HomeActions, activity: ComponentActivity, onSubscribe: (String) -> Unit,
    homeState: State<HomeUiState>, favoritesState: State<FavoritesUiState>, nearbyState: State<NearbyUiState>, settingsState: State<SettingsUiState>,
    onTabSelected: (String) -> Unit = {}, onSettingsEvent: (SettingsUiEvent) -> Unit = {},
    onNearbyEvent: (NearbyEvent) -> Unit = {},
) {
    var selected by rememberSaveable { mutableIntStateOf(0) }
    CompositionLocalProvider(LocalRoutesViewModel provides homeActions) {
        Scaffold(bottomBar = { NavigationBar { destinations.forEachIndexed { i, (label, icon, tag) ->
            NavigationBarItem(selected = selected == i, onClick = { selected = i }, icon = { Icon(icon, null) },
                label = { Text(stringResource(label)) }, modifier = Modifier.testTag(tag))
        } } }) { padding ->
            when (selected) {
                0 -> HomeScreen(homeState.value.routesState, onTabSelected, Modifier.padding(padding))
                1 -> FavoritesTabsContent(favoritesState.value, LocalTransportColors.current.isDarkTheme, {},
                    { homeActions.openRoute(it.route) }, Modifier.padding(padding))
                2 -> Box(Modifier.padding(padding)) { NearbyContent(nearbyState.value, onNearbyEvent, visible = true, visibilityReset = 0) }
                3 -> SettingsScreen(settingsState.value, onSettingsEvent, Modifier.padding(padding))
                else -> Box(Modifier.padding(padding))
            }
        }
    }
}
