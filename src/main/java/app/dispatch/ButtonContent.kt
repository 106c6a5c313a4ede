/*
 * Composable that shows the given string as a Material 3 text.
 */
package app.dispatch

import androidx.compose.runtime.Composable

@Composable
fun ButtonContent(text: String) {
    androidx.compose.material3.Text(text)
}
