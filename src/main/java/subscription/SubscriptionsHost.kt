package subscription

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows the subscription offer as a sheet at the bottom of the home screen, above its bottom bar (80 dp high).
 */
@Composable
fun SubscriptionsHost(content: @Composable () -> Unit) {
    // The bottom padding must equal the bar's height, or the sheet overlaps the bar or leaves a
    // gap.
    Box(Modifier.fillMaxSize().padding(bottom = 80.dp), contentAlignment = Alignment.BottomCenter) {
        // Full width; the height follows the content.
        Surface(Modifier.fillMaxWidth(), tonalElevation = 6.dp, shadowElevation = 6.dp) { content() }
    }
}
