package nearby

import analytics.AnalyticsCallbacks
import analytics.StopSelected
import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.dispatch.NearbyEvent
import app.dispatch.RefreshLocationEvent
import app.ui.model.NearbyStopUi
import com.lannedor.transport.ui.compose.screens.SelectedStop

/**
 * The nearby screen's callbacks (source form of app.dispatch.PermissionScreenParams, same fields in the same order);
 * the bodies are the compiled ones: NativeAdActionDispatcher kinds 20-21 and DispatchCallable kind 1.
 */
class SelectedStopState(
    val launcher: ActivityResultLauncher<Array<String>>,
    val onEvent: (NearbyEvent) -> Unit,
    val context: Context,
    val openedSettings: MutableState<Boolean>,
    val analyticsCallbacks: AnalyticsCallbacks,
    val onStopSelected: (SelectedStop) -> Unit,
) {
    /**
     * This only sends RefreshLocationEvent; the location is fetched by whoever handles onEvent.
     */
    fun onRefresh() = onEvent(RefreshLocationEvent)

    /**
     * Fine and coarse location are asked for together, and the result comes back through
     * launcher's callback.
     */
    fun onRequestPermission() =
        launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))

    fun onStopClick(stop: NearbyStopUi) {
        // The selection is logged with source "nearby" before the stop is handed on.
        analyticsCallbacks.trackEvent(StopSelected(stop.id, stop.name, "nearby"))
        onStopSelected(SelectedStop(stop.id, stop.name))
    }
}
