package app.dispatch

/** What the settings screen asks of SettingsViewModel.onEvent. */
sealed interface SettingsUiEvent {
    data class ToggleTheme(val isDark: Boolean) : SettingsUiEvent
    data class ToggleGridMode(val isGrid: Boolean) : SettingsUiEvent
    /**
     * Carries no data, so one shared object serves every click.
     */
    data object PurchaseRemoveAds : SettingsUiEvent
}

