/*
 * Maps each nearby UI state to what the screen shows. The three error-like states each show a
 * LabeledButton whose action calls back into the view model. Loaded stops go to StopListItem along
 * with the shared list state. Idle and loading show a centred spinner.
 */
package app.dispatch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.lannedor.transport.tallin.R
import com.lannedor.transport.ui.compose.screens.LabeledButton
import com.lannedor.transport.ui.compose.screens.StopListItem

@Composable
fun NearbyStateContent(state: NearbyUiState, viewModel: NearbyViewModel, listState: LazyListState) {
    when (state) {
        is NearbyPermissionRequired -> {
            // Same message as the denied case; only the action differs, retrying the request
            // instead of opening settings.
            LabeledButton(text = stringResource(R.string.nearby_permission_required), actionText = stringResource(R.string.nearby_retry), onClick = viewModel::onRetryPermission)
        }
        is NearbyPermissionDenied -> {
            // Denied permission sends the user to the app settings through onOpenAppSettings.
            LabeledButton(text = stringResource(R.string.nearby_permission_required), actionText = stringResource(R.string.nearby_open_settings), onClick = viewModel::onOpenAppSettings)
        }
        is NearbyLocationError -> {
            // Only this button carries a test tag, "nearby_error", so UI tests can find the error
            // state.
            LabeledButton(text = stringResource(R.string.nearby_location_error), actionText = stringResource(R.string.nearby_retry), onClick = viewModel::onRetryLocation, testTag = "nearby_error")
        }
        is NearbyStopsLoaded -> {
            StopListItem(state, viewModel, listState)
        }
        is NearbyIdle, is NearbyLoading -> {
            // Idle and loading share one spinner, tagged "nearby_loading", centred in the full
            // available space.
            Box(modifier = Modifier.fillMaxSize().testTag("nearby_loading"), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
