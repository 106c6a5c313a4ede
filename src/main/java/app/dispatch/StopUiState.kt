package app.dispatch

/** The stop detail's state (NearStopViewModel): StopLoading, StopError, EmptyStopContent or StopContent. */
sealed interface StopUiState

/**
 * Plain objects, so any two loading or error states compare equal.
 */
data object StopLoading : StopUiState

data object StopError : StopUiState
