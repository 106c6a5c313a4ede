/*
 * Builds Material 3 light and dark color schemes from AppColors and wraps composable content in a
 * theme that follows ThemeState.darkTheme. ThemedContent reads the dark flag as Compose state. It
 * then picks the matching TransportColors palette and Material scheme together and publishes the
 * palette through TransportPalettes.LocalColors around MaterialTheme. When the flag changes,
 * recomposition swaps both color sets in the same pass.
 */
package app.transport.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext

object TransportTheme {

    /**
     * Accent roles (primary, secondary, tertiary and their containers) match in both schemes, and
     * only background, surface, on-surface and outline colors differ. secondaryContainer reuses
     * Secondary, outlineVariant reuses the outline color, and any role not listed keeps the
     * library default.
     */
    val LightColors: ColorScheme = lightColorScheme(
        primary = AppColors.Primary,
        onPrimary = AppColors.OnAccent,
        primaryContainer = AppColors.PrimaryContainer,
        onPrimaryContainer = AppColors.OnPrimaryContainer,
        secondary = AppColors.Secondary,
        onSecondary = AppColors.OnAccent,
        secondaryContainer = AppColors.Secondary,
        onSecondaryContainer = AppColors.OnAccent,
        tertiary = AppColors.Tertiary,
        onTertiary = AppColors.OnAccent,
        background = AppColors.LightBackground,
        onBackground = AppColors.LightOnSurface,
        surface = AppColors.LightSurface,
        onSurface = AppColors.LightOnSurface,
        surfaceVariant = AppColors.LightSurfaceVariant,
        onSurfaceVariant = AppColors.LightOnSurface,
        outline = AppColors.LightOutline,
        outlineVariant = AppColors.LightOutline,
    )

    /**
     * Mirrors LightColors role for role, with the Dark background, surface, on-surface and outline
     * colors.
     */
    val DarkColors: ColorScheme = darkColorScheme(
        primary = AppColors.Primary,
        onPrimary = AppColors.OnAccent,
        primaryContainer = AppColors.PrimaryContainer,
        onPrimaryContainer = AppColors.OnPrimaryContainer,
        secondary = AppColors.Secondary,
        onSecondary = AppColors.OnAccent,
        secondaryContainer = AppColors.Secondary,
        onSecondaryContainer = AppColors.OnAccent,
        tertiary = AppColors.Tertiary,
        onTertiary = AppColors.OnAccent,
        background = AppColors.DarkBackground,
        onBackground = AppColors.DarkOnSurface,
        surface = AppColors.DarkSurface,
        onSurface = AppColors.DarkOnSurface,
        surfaceVariant = AppColors.DarkSurfaceVariant,
        onSurfaceVariant = AppColors.DarkOnSurface,
        outline = AppColors.DarkOutline,
        outlineVariant = AppColors.DarkOutline,
    )

    @Composable
    fun ThemedContent(content: @Composable () -> Unit) {
        val context = LocalContext.current
        // collectAsState with no initial value exists only for a StateFlow, so this starts from
        // the flow's current value. Reading .value below makes this composable recompose on each
        // change.
        val isDark = ThemeState.darkTheme.collectAsState()
        // Both lines branch on the same isDark value, so the app palette and the Material scheme
        // never mix light and dark.
        val transportColors = if (isDark.value) TransportPalettes.Dark else TransportPalettes.Light
        val materialColors = if (isDark.value) DarkColors else LightColors

        // The provider sits outside MaterialTheme, so content sees both LocalColors and
        // MaterialTheme.colorScheme.
        CompositionLocalProvider(
            TransportPalettes.LocalColors provides transportColors
        ) {
            MaterialTheme(colorScheme = materialColors, content = content)
        }
    }
}
