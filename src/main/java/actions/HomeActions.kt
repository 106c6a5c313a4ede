package actions

import analytics.AnalyticsTracker
import analytics.RouteSelected
import android.content.Context
import app.ui.model.RouteUi
import com.lannedor.transport.data.Route2
import com.lannedor.transport.util.NavigationUtil

/** The home screen's actions; HomeActivityCompose builds it, HomeScreen opens routes through it. */
open class HomeActions(val context: Context, val analyticsTracker: AnalyticsTracker?) {
    // As DefaultAppActions case 4 does: log the selection, then open the route's stop list.
    open fun openRoute(route: RouteUi) {
        analyticsTracker?.logEvent(RouteSelected(route.id, route.shortName, route.type))
        NavigationUtil.openStopListWithInterstitial(context, Route2(route.id, route.shortName, route.name, route.type, route.color), false)
    }
}
