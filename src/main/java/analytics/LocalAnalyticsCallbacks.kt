package analytics

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The analytics callbacks HomeActivityCompose provides to its screens.
 */
val LocalAnalyticsCallbacks = staticCompositionLocalOf<AnalyticsCallbacks> {
    // No default value: reading it outside a provider throws.
    error("LocalAnalyticsCallbacks is not provided")
}
