package app.transport.theme

import androidx.compose.ui.graphics.Color

/**
 * The Material roles TransportTheme's schemes name (missing from the first commit, written from its callers); the
 * first commit holds no values, so these are plain readable ones, the accents those of TransportPalettes.
 */
object AppColors {
    /**
     * Primary, Secondary and Tertiary repeat colours used in TransportPalettes; changing one here
     * does not change the palettes.
     */
    val Primary = Color(0xFF1E88E5)
    val OnAccent = Color.White
    val PrimaryContainer = Color(0xFFBBDEFB)
    val OnPrimaryContainer = Color(0xFF0D47A1)
    val Secondary = Color(0xFF43A047)
    val Tertiary = Color(0xFFFB8C00)
    /**
     * Light background and surface are both white, so the only separation comes from
     * LightSurfaceVariant and LightOutline.
     */
    val LightBackground = Color.White
    val LightOnSurface = Color(0xFF212121)
    val LightSurface = Color.White
    val LightSurfaceVariant = Color(0xFFF5F5F5)
    val LightOutline = Color(0xFFBDBDBD)
    val DarkBackground = Color(0xFF121212)
    val DarkOnSurface = Color(0xFFE0E0E0)
    val DarkSurface = Color(0xFF1E1E1E)
    val DarkSurfaceVariant = Color(0xFF2C2C2C)
    val DarkOutline = Color(0xFF5F5F5F)
}
