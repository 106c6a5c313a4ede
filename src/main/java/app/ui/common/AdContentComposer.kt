package app.ui.common

import androidx.compose.runtime.Composable

/** The banner under a screen for users without a paid subscription. Ads (job 13) are not in the build: it draws nothing yet. */
@Composable
fun AdContentComposer(isDarkTheme: Boolean) {
}
