/*
 * Holds one theme variant's app-specific colors, covering screen backgrounds, list and header
 * text, tabs, bottom navigation, switches, system bars and one color per transport kind.
 * colorForTypeId turns a transport type id string into one of those kind colors.
 */
package app.transport.theme

import androidx.compose.ui.graphics.Color

/**
 * As a data class, two palettes with equal colors compare equal, and copy() can make a variant
 * with a few colors changed. isDarkTheme tells readers which variant they hold without comparing
 * colors.
 */
data class TransportColors(
    val isDarkTheme: Boolean,
    val background: Color,
    val surface: Color,
    val containerBackground: Color,
    val nearbyBackground: Color,
    val textPrimary: Color,
    val listItemTextPrimary: Color,
    val listItemTextSecondary: Color,
    val departureTimeText: Color,
    val divider: Color,
    val link: Color,
    val headerText: Color,
    val headerBackground: Color,
    val settingsImageBackground: Color,
    val tabsBackground: Color,
    val tabsTextSelected: Color,
    val tabsTextUnselected: Color,
    val tabsIndicator: Color,
    val transportNumberText: Color,
    val routePressedOverlay: Color,
    val busColor: Color,
    val tramColor: Color,
    val trolleybusColor: Color,
    val minibusColor: Color,
    val nightBusColor: Color,
    val textColor: Color,
    val bannerBackground: Color,
    val rateAccent: Color,
    val bottomNavBackground: Color,
    val bottomNavItem: Color,
    val bottomNavRipple: Color,
    val fabContainer: Color,
    val switchUncheckedThumb: Color,
    val switchUncheckedTrack: Color,
    val statusBarBackground: Color,
    val navigationBarBackground: Color,
) {
    // Route color for a transport type id; unknown ids fall back to the bus color.
    fun colorForTypeId(typeId: String): Color = when (typeId) {
        "0" -> tramColor
        "800" -> trolleybusColor
        "3" -> busColor
        "33" -> minibusColor
        "0" -> nightBusColor
        else -> busColor
    }
}
