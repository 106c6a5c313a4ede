package app.dispatch

/** What the nearby screen reports to NearbyViewModel.onEvent. */
sealed interface NearbyEvent

/**
 * isPermanentlyDenied and skipCachedPhase default to false, so a plain grant or denial needs only
 * isGranted.
 */
data class PermissionResultEvent(
    val isGranted: Boolean,
    val isPermanentlyDenied: Boolean = false,
    val skipCachedPhase: Boolean = false,
) : NearbyEvent

data object RetryLocationEvent : NearbyEvent

data object RefreshLocationEvent : NearbyEvent

data object ToggleDirectionEvent : NearbyEvent

/** [isDetail] false: the tab itself became (in)visible; true: [active] is false while a stop detail covers the list. */
data class SetActiveEvent(val active: Boolean, val isDetail: Boolean) : NearbyEvent
