package app.dispatch

/** The settings screen's state; SettingsViewModel combines it from the theme, grid and paid flags. */
data class SettingsUiState(
    val isDarkTheme: Boolean,
    val isGridMode: Boolean,
    val isRemoveAds: Boolean,
    val showRemoveAds: Boolean,
)
