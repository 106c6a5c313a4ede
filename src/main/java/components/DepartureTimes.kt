package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import com.lannedor.transport.data.ScheduleKind
import kotlinx.coroutines.delay

/**
 * The current time in epoch seconds, seeded once and advanced by an effect (the role of the compiled
 * `app.util4.rememberClockSeconds`).
 */
@Composable
fun rememberCurrentTime(): State<Long> {
    // Seeded once per composition with whole seconds: 1,700,000,123,456 ms gives 1,700,000,123.
    val now = remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }
    // Ticks every second until the caller leaves composition, which cancels the loop.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1_000L)
            now.longValue = System.currentTimeMillis() / 1000
        }
    }
    return now
}

/** Minutes until the departure at [departureEpochSec]: the number in [fontSize]/[fontWeight], "min" in [unitFontSize]. */
@Composable
fun DepartureTimes(
    departureEpochSec: Long,
    scheduleKind: ScheduleKind,
    now: State<Long>,
    color: Color,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    unitFontSize: TextUnit,
) {
    // Integer division truncates: 150 s ahead shows 2, 59 s shows 0. Departures already past are
    // clamped to 0, never negative.
    val minutes = ((departureEpochSec - now.value) / 60).coerceAtLeast(0)
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontSize = fontSize, fontWeight = fontWeight)) { append(minutes.toString()) }
            withStyle(SpanStyle(fontSize = unitFontSize)) { append(" min") }
        },
        color = color,
    )
}
