package fragments

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.lannedor.transport.ui.StopActivity
import com.lannedor.transport.ui.StopListActivity
import com.lannedor.transport.util.Constants

/**
 * The interstitial of InterstitialActivity: a full-screen ad, then the screen named by the "dest" extra ("stop": the
 * stop, else the stop list) with the extras NavigationUtil put.
 */
class InterstitialFragment : Fragment(), InterstitialCallbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks are set before show, so the close of this ad reaches this fragment.
        Appodeal.setInterstitialCallbacks(this)
        // No ad to show: straight on to the screen.
        if (!Appodeal.show(requireActivity(), Appodeal.INTERSTITIAL)) onInterstitialClosed()
    }

    override fun onInterstitialClosed() {
        // The callback can come after the fragment is detached; nothing is started then.
        val activity = activity ?: return
        val args = requireArguments()
        val screen = if (args.getString(Constants.KEY_DEST) == "stop") StopActivity::class.java else StopListActivity::class.java
        // All arguments are passed on, so the next screen gets the same extras.
        startActivity(Intent(activity, screen).putExtras(args))
        // Finishing drops the interstitial, so Back does not return to it.
        activity.finish()
    }
}
