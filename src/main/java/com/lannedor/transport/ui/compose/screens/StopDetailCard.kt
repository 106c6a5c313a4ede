package com.lannedor.transport.ui.compose.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.FactoryProvider
import app.di.InjectingApplication
import app.dispatch.EmptyStopContent
import app.dispatch.StopContent
import app.dispatch.StopLoading
import app.transport.theme.LocalTransportColors
import com.lannedor.transport.tallin.R
import com.lannedor.transport.viewmodel.NearStopViewModel
import components.rememberCurrentTime

/**
 * The open stop of the nearby tab (NearbyContent's detail): its departures from NearStopViewModel, one view model per
 * stop id, made by the component's NearStopViewModel.Factory (FactoryProvider kind 1 id 4) as AnimatedStopContent's
 * hiltViewModel call asks. app.dispatch.StopDetailScreen is not in the build (README), so the departures are drawn
 * with the list's DepartureRow.
 */
@Composable
fun StopDetailCard(stop: SelectedStop, onBack: () -> Unit) {
    // Keyed by stop id, so each stop gets its own view model in the owner's store. Returning to a
    // stop reuses it, and the initializer runs only when no model exists under that key.
    val viewModel = viewModel<NearStopViewModel>(
        key = stop.id,
        initializer = {
            val factory = FactoryProvider((this[APPLICATION_KEY] as InjectingApplication).component, 4, 1).get()
            (factory as NearStopViewModel.Factory).create(stop.id, stop.name)
        },
    )
    // Collection pauses while the lifecycle is below STARTED.
    val stopUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val colors = LocalTransportColors.current
    // Passed on as State, so the per-second ticks need not recompose the whole card.
    val now = rememberCurrentTime()
    // The whole column scrolls. Departures are drawn eagerly, so every row is composed at once.
    Column(Modifier.fillMaxSize().testTag("near_stop_detail").verticalScroll(rememberScrollState()).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) }
            Text(stop.name, color = colors.textPrimary, style = MaterialTheme.typography.titleLarge)
        }
        when (val state = stopUiState) {
            is StopContent -> state.departures.forEach { DepartureRow(departure = it, colors = colors, now = now) }
            is EmptyStopContent -> Text(stringResource(R.string.near_stop_no_departures))
            // Any state other than these three falls to the error text.
            StopLoading -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            else -> Text(stringResource(R.string.near_stop_error))
        }
    }
}
