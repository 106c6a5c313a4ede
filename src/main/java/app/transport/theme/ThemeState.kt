package app.transport.theme

import kotlinx.coroutines.flow.MutableStateFlow

/** The dark-theme flag: TransportApplication sets it from the stored dark_theme, the settings screen toggles it. */
object ThemeState {
    /**
     * Starts light (false) until the stored preference is applied.
     */
    val darkTheme = MutableStateFlow(false)
}
