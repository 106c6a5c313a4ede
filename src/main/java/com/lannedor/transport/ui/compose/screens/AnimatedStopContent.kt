/*
 * Switches between the nearby-stops list and a single stop's detail, and animates the change
 * whenever selectedStop changes. selectedStop is the value being animated, while selectedStopState
 * is the holder that gets written. Tapping a stop in the list stores it there, and the detail's
 * back action sets it to null, which brings the list back.
 */
package com.lannedor.transport.ui.compose.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lannedor.transport.viewmodel.NearStopViewModel
import dispatch.NearbyUiState
import dispatch.StopDetailScreen
import state.NearbyScreenState

@Composable
fun AnimatedStopContent(
    selectedStop: SelectedStop?,
    selectedStopState: MutableState<SelectedStop?>,
    showScheduleSheet: Boolean,
    stopsState: NearbyUiState,
    onNearbyAction: (Any?) -> Unit,
    nearbyScreenState: NearbyScreenState,
    modifier: Modifier = Modifier,
) {
    AnimatedContent(
        targetState = selectedStop,
        modifier = modifier,
    ) { stop ->
        if (stop != null) {
            // One view model per stop id
            key(stop.id) {
                // Passing stop.id as the key and giving the factory both id and name means each
                // stop gets its own NearStopViewModel.
                val viewModel = hiltViewModel<NearStopViewModel, NearStopViewModel.Factory>(
                    key = stop.id,
                    creationCallback = { factory -> factory.create(stop.id, stop.name) },
                )
                // Collection runs only while the lifecycle is at least STARTED.
                val stopUiState by viewModel.uiState.collectAsStateWithLifecycle()
                StopDetailScreen(
                    uiState = stopUiState,
                    stopId = stop.id,
                    onBack = { selectedStopState.value = null },
                    routeArrivalsHost = null,
                    showSchedule = showScheduleSheet,
                )
            }
        } else {
            NearbyScreen(
                uiState = stopsState,
                onNearbyAction,
                onStopClick = { clicked -> selectedStopState.value = SelectedStop(clicked.id, clicked.name) },
                nearbyScreenState,
                null,
            )
        }
    }
}
