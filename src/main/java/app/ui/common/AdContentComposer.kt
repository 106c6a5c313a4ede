package app.ui.common

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.lannedor.transport.tallin.R

/**
 * The banner under a screen for users without a paid subscription ("AppodealBannerCompose"): Appodeal's banner view,
 * shown while the screen is resumed and hidden when it leaves the composition.
 */
@Composable
fun AdContentComposer(isDarkTheme: Boolean) {
    // Must be hosted in an Activity context, since any other context makes this cast throw.
    val activity = LocalContext.current as Activity
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    AndroidView(
        // A fixed id lets the banner view be found again after the factory creates it.
        factory = { context -> BannerView(context).apply { id = R.id.appodealBannerView } },
        modifier = Modifier.fillMaxWidth().height(50.dp)
    )
    // Keyed on the activity, so a new activity restarts the effect, and the old effect's finally
    // hides its banner.
    LaunchedEffect(activity) {
        // Registers the id the factory assigned, so Appodeal shows its banner in that view.
        Appodeal.setBannerViewId(R.id.appodealBannerView)
        try {
            // Waits one frame before showing, so the first show happens after a frame has been
            // produced.
            withFrameNanos { }
            // Shows again on every return to RESUMED; the block is cancelled when the lifecycle drops
            // below RESUMED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Appodeal.show(activity, Appodeal.BANNER_VIEW)
            }
        } finally {
            // Runs on cancellation too, so the banner is hidden whenever this coroutine ends.
            Appodeal.hide(activity, Appodeal.BANNER_VIEW)
        }
    }
}
