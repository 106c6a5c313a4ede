package app.transport.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The transport palette in use; the screens read it through LocalTransportColors. */
val LocalTransportColors = staticCompositionLocalOf { TransportPalettes.Light }

/**
 * These short aliases only keep the positional palette lists below readable.
 */
private val W = Color.White
private val B = Color.Black
private val G = Color.Gray
private val A = Color(0xFF1E88E5)

object TransportPalettes {
    // This is the same object as LocalTransportColors, so providing either name reaches the same
    // readers.
    val LocalColors = LocalTransportColors
    // A stand-in light palette in TransportColors' field order: the first commit holds no palette values.
    val Light = TransportColors(false, W, W, W, W, B, B, G, B, G, A, B, W, W, W, B, G, A, B, W,
        A, Color(0xFFE53935), Color(0xFF43A047), Color(0xFFFB8C00), Color(0xFF5E35B1),
        B, W, A, W, A, G, A, G, G, W, W)
    // The dark variant in the same order: plain readable colours on dark backgrounds (none in the first commit).
    private val D = Color(0xFF121212)
    private val S = Color(0xFF1E1E1E)
    private val L = Color(0xFFE0E0E0)
    private val M = Color(0xFF9E9E9E)
    private val C = Color(0xFF64B5F6)
    // The arguments are positional, so each slot must line up with the same slot in Light; the
    // leading flag marks the dark palette.
    val Dark = TransportColors(true, D, S, D, D, L, L, M, L, M, C, L, S, S, S, L, M, C, W, L,
        A, Color(0xFFE53935), Color(0xFF43A047), Color(0xFFFB8C00), Color(0xFF7E57C2),
        L, S, C, S, C, M, C, M, M, D, D)
}
