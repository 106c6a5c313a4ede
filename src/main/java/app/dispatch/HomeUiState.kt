/*
 * Bundles the home routes state with dialog and prompt flags and with sync progress.
 */
package app.dispatch

import sync.SyncProgressState

data class HomeUiState(
    val routesState: HomeRoutesUiState,
    val showRateDialog: Boolean,
    val showSubscriptionPrompt: Boolean,
    val syncState: SyncProgressState,
)
