/*
 * Draws the loaded nearby stops list inside a Box, with a floating refresh button over it.
 * Pressing the button launches a scroll of the shared list state back to item 0 in the given
 * scope. Without waiting for that animation, it then asks the view model to refresh. refreshState
 * is handed to the list and not read here.
 */
package app.dispatch

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalTransportColors
import com.lannedor.transport.ui.compose.screens.NearbyStopsList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun BoxScope.PullToRefreshContent(state: NearbyStopsLoaded, viewModel: NearbyViewModel, listState: LazyListState, refreshState: State<Boolean>, scope: CoroutineScope) {
    // Emitted before the button so that, inside the Box, the button is drawn on top of the list.
    NearbyStopsList(state.nearbyStops, viewModel, listState, refreshState)
    // Round button pinned to the bottom-end corner of the refresh box.
    FloatingActionButton(
        onClick = {
            scope.launch { listState.animateScrollToItem(0) }
            viewModel.refresh()
        },
        modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp).size(60.dp),
        shape = CircleShape,
        containerColor = LocalTransportColors.current.accent,
        contentColor = Color.White,
    ) {
        // The icon receives the whole loaded state, so what it shows can depend on that state.
        NearbyFabIcon(state)
    }
}
