/*
 * Shows one route's stops for one direction of travel, with a toolbar naming the route's from and
 * to stops, menu actions for flipping direction and toggling the favorite, and a banner ad.
 * onCreateView keeps the banner view. onActivityCreated then reads the route argument, restores or
 * derives direction, styles the toolbar and finally sets the title and starts the observers; those
 * last steps use route with !!, so they need that order. Flipping direction re-runs
 * observeViewModel and refreshes the title, while favorite answers arrive through LiveData and
 * update the menu once both the menu item and the route exist.
 */
package ui.stoplist

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appodeal.ads.Appodeal
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.data.Route2
import com.lannedor.transport.tallin.R
import com.lannedor.transport.viewmodel.StopListViewModel
import app.ui.view.ViewCompat.setDarkerBackgroundColor
import billing2.SubscriptionStateHolder
import com.lannedor.transport.task.FavoriteRouteUpdateTask
import com.lannedor.transport.data.FavoriteRoute
import androidx.lifecycle.LiveData

open class RouteStopListFragment : Fragment() {

    /**
     * Filled from the "route" argument in onActivityCreated; observeViewModel and updateTitle
     * dereference it with !!, so neither may run before that.
     */
    @JvmField
    var route: Route2? = null
    @JvmField
    var directionItem: MenuItem? = null
    @JvmField
    var favoriteItem: MenuItem? = null
    @JvmField
    var adView: View? = null
    /**
     * true means start stop to end stop, both for loadByRouteAB and for the start-then-end title;
     * it stays true until onActivityCreated restores it or takes the route's isDirectionAB.
     */
    @JvmField
    var direction = true
    /**
     * True when the favorite query last emitted a non-null FavoriteRoute; it is also restored from
     * saved state and passed to FavoriteRouteUpdateTask as the current state.
     */
    @JvmField
    var isFavorite = false
    /**
     * Kept so the next observeViewModel call can remove the observers from the LiveData it
     * replaces.
     */
    private var favoriteState: LiveData<FavoriteRoute>? = null
    private var stopsState: LiveData<*>? = null

    /**
     * Called again on every direction toggle; each call replaces the previous call's observers on
     * the view lifecycle, and the stop list adapter is rebuilt from scratch on each emission.
     */
    fun observeViewModel() {
        // Skip when the activity is gone or already finishing
        val activity = activity ?: return
        if (activity.isFinishing) return

        val viewModel = ViewModelProvider(this)[StopListViewModel::class.java]

        stopsState?.removeObservers(viewLifecycleOwner)
        val stops = (if (direction)
            viewModel.loadByRouteAB(activity, route!!)
        else
            viewModel.loadByRouteBA(activity, route!!))!!
        stopsState = stops
        stops
            // StopsObserver kind 0 sets a StopAdapter over the trip's stops for the current way of
            // travel.
            .observe(viewLifecycleOwner, StopsObserver(this, 0))

        // Favorite state is per route and direction, so it is queried again after each toggle.
        // The previous direction's query is dropped, or its answer would overwrite this one's.
        favoriteState?.removeObservers(viewLifecycleOwner)
        favoriteState = viewModel.checkIsFavorite(activity, route!!, direction)
        favoriteState!!.observe(viewLifecycleOwner) {
                // A null emission means there is no favorite record for this route and direction.
                isFavorite = it != null
                updateFavoriteIcon()
            }
    }

    fun updateFavoriteIcon() {
        val favoritesItem = favoriteItem
        // The favorite query may answer before onCreateOptionsMenu has set favoriteItem; that
        // method calls this again, so the icon still catches up.
        if (favoritesItem == null || route == null) return

        val icon = if (isFavorite) R.drawable.ic_title_favorites_pressed else R.drawable.ic_title_favorites_default
        val title = if (isFavorite) R.string.title_route_favorite_remove else R.string.title_route_favorite
        favoritesItem.setIcon(icon)
        favoritesItem.setTitle(title)
    }

    fun updateTitle(waitAnim: Boolean) {
        val from: String
        val to: String

        val route = route!!
        if (direction) {
            from = route.getStartStop()
            to = route.getEndStop()
        } else {
            from = route.getEndStop()
            to = route.getStartStop()
        }

        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        val actionBarTitle = toolbar.findViewById<TextView>(R.id.action_bar_title)
        // With start A, end B and direction true, the title reads "A -" and the subtitle reads B;
        // with direction false the two are swapped.
        actionBarTitle.text = "$from -"
        val actionBarSubTitle = toolbar.findViewById<TextView>(R.id.action_bar_subtitle)
        actionBarSubTitle.text = to

        // Fade in the updated title
        if (waitAnim) {
            val animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 300
            actionBarTitle.startAnimation(animation)
            actionBarSubTitle.startAnimation(animation)
        }
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        TransportApplication.trackScreen("be.v")

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addOnItemTouchListener(RouteTouchListener(recyclerView, this))

        val route = arguments!!.getSerializable("route") as Route2?
        this.route = route
        // Saved state wins over the route's own isDirectionAB, so a flipped direction survives
        // recreation, and the restored isFavorite shows the right icon before the query answers.
        if (savedInstanceState != null) {
            direction = savedInstanceState.getBoolean("direction")
            isFavorite = savedInstanceState.getBoolean("isFavorite")
        } else {
            direction = route!!.isDirectionAB
        }

        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        val bar = activity as AppCompatActivity
        bar.setSupportActionBar(toolbar)
        val actionBar = bar.supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.title = " "

        val routeNumber = toolbar.findViewById<TextView>(R.id.action_bar_number)
        routeNumber.text = route!!.shortName

        // A boolean resource picks the styling: either the transport type's colour on the bar,
        // also passed to setDarkerBackgroundColor for the fragment root, or a neutral bar with
        // only the route number tinted.
        if (resources.getBoolean(R.bool.toolbar_has_transport_color)) {
            val type = route.transportTypeEnum
            actionBar.setBackgroundDrawable(activity!!.resources.getDrawable(type.colorRes))
            activity!!.setDarkerBackgroundColor(
                activity!!.findViewById<View>(R.id.fragment_stop_list),
                route.transportTypeEnum.colorRes
            )
        } else {
            actionBar.setBackgroundDrawable(requireContext().getDrawable(R.color.toolbar_background))
            routeNumber.background.setTint(resources.getColor(route.transportTypeEnum.colorRes))
        }

        updateTitle(false)
        observeViewModel()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this instance and its fields across configuration changes;
        // setHasOptionsMenu makes the fragment receive onCreateOptionsMenu and
        // onOptionsItemSelected.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_stop_list, menu)
        directionItem = menu.findItem(R.id.menu_route_direction)
        favoriteItem = menu.findItem(R.id.menu_route_favorite)

        val icon = directionItem!!.icon
        icon!!.setTint(resources.getColor(R.color.toolbar_icon))

        updateFavoriteIcon()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_stop_list, container, false)
        adView = view.findViewById<View>(R.id.appodealBannerView)
        return view
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity!!.finish()
                return true
            }

            R.id.menu_route_direction -> {
                val icon = item.icon
                if (icon is Animatable)
                    icon.start()

                // The icon animation is stopped 200 ms later on the thread that created the
                // Handler.
                Handler().postDelayed({
                    val animatedIcon = item.icon
                    if (animatedIcon is Animatable)
                        animatedIcon.stop()
                }, 200)
                // direction flips first because observeViewModel and updateTitle both read it; the
                // title then fades in for the new direction.
                direction = !direction
                observeViewModel()
                updateTitle(true)

                return true
            }

            R.id.menu_route_favorite -> {
                val route = route ?: return true
                // The task receives the route id, the direction and the current isFavorite; the
                // icon is not changed here, only when favoriteState's observer next receives a
                // value.
                FavoriteRouteUpdateTask(activity, route.id, direction, isFavorite).execute()

                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    final override fun onResume() {
        super.onResume()
        val adView = adView ?: return
        // Checked on every resume, so if ads are turned off while the screen is away, the banner
        // is hidden on return.
        if (SubscriptionStateHolder.adsDisabled.value) {
            adView.visibility = View.GONE
            return
        }

        Appodeal.setBannerViewId(R.id.appodealBannerView)
        adView.visibility = View.VISIBLE
        Appodeal.show(activity!!, Appodeal.BANNER_VIEW)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are read back in onActivityCreated when the fragment is recreated.
        outState.putBoolean("direction", direction)
        outState.putBoolean("isFavorite", isFavorite)
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}
