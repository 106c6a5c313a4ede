package billing

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.lannedor.transport.ui.HomeActivityCompose
import kotlinx.coroutines.launch

/** The purchase launch the terms sheet's OK calls: on the home screen, the remove-ads offer (its subscriptions). */
object BillingUtils {
    @JvmStatic
    fun launch(activity: AppCompatActivity?) {
        // Does nothing for a null activity or for any activity other than HomeActivityCompose.
        val home = activity as? HomeActivityCompose ?: return
        home.lifecycleScope.launch { home.loadSubscriptions() }
    }
}
