/*
 * Compares the current selection with the last reported id, and reports only when they differ.
 * This means repeated calls with the same selection send nothing.
 */
package com.lannedor.transport.ui.compose.screens

import analytics.AnalyticsCallbacks
import androidx.compose.runtime.MutableState

/**
 * Reports the visible nearby-tab screen whenever the selected stop changes.
 */
suspend fun SelectedStopSyncCoroutine(
    analyticsCallbacks: AnalyticsCallbacks,
    selectedStopState: MutableState<SelectedStop?>,
    lastScreenId: MutableState<String?>,
) {
    val currentStopId = selectedStopState.value?.id

    // Because lastScreenId holds the stop id, moving from one stop to another reports the detail
    // screen again. Returning to null reports the list only once.
    if (currentStopId != null && currentStopId != lastScreenId.value) {
        lastScreenId.value = currentStopId
        analyticsCallbacks.onScreenVisible("near_stop_detail", null)
    } else if (currentStopId == null && lastScreenId.value != null) {
        lastScreenId.value = null
        analyticsCallbacks.onScreenVisible("nearby", null)
    }
}
