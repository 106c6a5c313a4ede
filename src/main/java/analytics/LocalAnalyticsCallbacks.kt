package analytics

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The analytics callbacks HomeActivityCompose provides to its screens; a screen composed without it reports nowhere.
 */
val LocalAnalyticsCallbacks = staticCompositionLocalOf { AnalyticsCallbacks({}, { _, _ -> }) }
