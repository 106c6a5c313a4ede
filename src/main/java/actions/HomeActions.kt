package actions

import analytics.AnalyticsTracker
import analytics.RouteSelected
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.ui.model.FavoriteRouteUi
import app.ui.model.FavoriteStopUi
import app.ui.model.RouteUi
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.util.NavigationUtil

/** The home screen's actions; HomeActivityCompose builds it, HomeScreen opens routes through it. */
open class HomeActions(val context: Context, val analyticsTracker: AnalyticsTracker?) {
    // As DefaultAppActions case 4 does: log the selection, then open the route's stop list.
    open fun openRoute(route: RouteUi) {
        // With a null tracker nothing is logged, but the route still opens.
        analyticsTracker?.logEvent(RouteSelected(route.id, route.shortName, route.type))
        NavigationUtil.openStopListWithInterstitial(context, route.toRoute2(), false)
    }

    // FavoritesScreen's navigator: a favourite opens in its own direction, as FavoritesItemFragment opens it.
    open fun openFavoriteStop(favorite: FavoriteStopUi) {
        // A favourite lacking its route or stop opens nothing.
        val route = favorite.route ?: return
        val stop = favorite.stop ?: return
        NavigationUtil.openStopWithInterstitial(context, route.toRoute2(), Stop2(stop.id, stop.name), favorite.isDirectionAB, true)
    }

    open fun openFavoriteRoute(favorite: FavoriteRouteUi) {
        // The built Route2 takes the favourite's direction before it is opened.
        NavigationUtil.openStopListWithInterstitial(context, favorite.route.toRoute2().apply { isDirectionAB = favorite.isDirectionAB }, true)
    }

    /**
     * Copies id, short name, name, type and colour into a new Route2.
     */
    private fun RouteUi.toRoute2() = Route2(id, shortName, name, type, color)

    // DefaultAppActions.shareApp: case 2 of the merged androidx/room/r0.kt, moved here with its lines.
    open fun shareApp() {
                val vm = this
                val sendIntent: Intent = Intent(Intent.ACTION_SEND)
                sendIntent.setType("text/plain")
                val context = vm.context
                // The app name becomes the subject, share_message the body, and share_with titles
                // the chooser.
                val appName = context.getString(com.lannedor.transport.tallin.R.string.app_name)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                val message = context.getString(com.lannedor.transport.tallin.R.string.share_message)
                sendIntent.putExtra(Intent.EXTRA_TEXT, message)
                context.startActivity(Intent.createChooser(sendIntent, context.getString(com.lannedor.transport.tallin.R.string.share_with)))
    }

    // DefaultAppActions.openPlayStore: case 3 of androidx/room/r0.kt, moved here with its lines.
    open fun openPlayStore() {
                val vm = this
                // Opens the store listing for this app's own package; the intent is restricted to
                // the store package.
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${vm.context.packageName}"))
                // With the package set, only that package can handle the intent. If it is absent,
                // startActivity throws ActivityNotFoundException.
                rateIntent.setPackage("com.android.vending")
                vm.context.startActivity(rateIntent)
    }
}
