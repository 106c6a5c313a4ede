package app.dispatch

/**
 * State of the nearby tab as NearbyViewModel.toUiState builds it; the content state is
 * [NearbyStopsContent].
 */
sealed interface NearbyUiState {
    /**
     * These states carry no data, so every instance of one compares equal.
     */
    data object Loading : NearbyUiState
    data object PermissionDenied : NearbyUiState
    data object PermanentlyDenied : NearbyUiState
    data object Error : NearbyUiState
    data object Empty : NearbyUiState
}
