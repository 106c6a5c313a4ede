/*
 * Shows the timetable screen for one stop of a route in one direction. onCreate reads the route,
 * stop and direction from the arguments and restores the favorite flag, and onCreateView inflates
 * the binding. onActivityCreated needs both of these: it logs analytics, shows the loading view,
 * starts the StopViewModel loads observed by CalendarObserver, and styles the toolbar and tabs.
 * The options menu changes the favorite state through FavoriteStopUpdateTask, and onResume shows
 * or hides the banner ad.
 */
package ui.stoplist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.view.ViewCompat.setDarkerBackgroundColor
import billing2.SubscriptionStateHolder
import com.appodeal.ads.Appodeal
import com.google.android.material.tabs.TabLayout
import com.lannedor.transport.data.Route2
import com.lannedor.transport.data.Stop2
import com.lannedor.transport.databinding.FragmentStopBinding
import com.lannedor.transport.tallin.R
import com.lannedor.transport.task.FavoriteStopUpdateTask
import com.lannedor.transport.util.Utils
import com.lannedor.transport.viewmodel.StopViewModel
import com.lannedor.transport.TransportApplication
import analytics.TimetableOpened
import analytics.AnalyticsTracker

open class StopFragment : Fragment() {
    /**
     * Set in onCreateView; later lifecycle methods dereference it with !!, so they rely on the
     * view having been created first.
     */
    @JvmField var binding: FragmentStopBinding? = null
    var route: Route2? = null
    var stop: Stop2? = null
    var favoriteMenuItem: MenuItem? = null
    /**
     * When true, the subtitle names the route's end stop as the destination, otherwise its start
     * stop; the flag is also passed to both ViewModel loads and to the favorite task.
     */
    var isDirectionAB: Boolean = true
    /**
     * Kept across recreation through onSaveInstanceState and onCreate; it chooses the favorite
     * icon and menu title and is the current state handed to FavoriteStopUpdateTask.
     */
    @JvmField var isFavorite: Boolean = false

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        TransportApplication.trackScreen("be.t")
        (TransportApplication.instance!!.trackerProvider.get() as AnalyticsTracker).logEvent(TimetableOpened(route!!.shortName, stop!!.id, "stop_list"))
        // The loading view and the data loads run only while the activity exists and is not
        // finishing; the toolbar setup below runs in every case.
        if (getActivity() != null && !getActivity()!!.isFinishing) {
            val loadingView = getActivity()!!.findViewById<View>(R.id.loading)
            if (loadingView != null) {
                loadingView.visibility = View.VISIBLE
            }
            val stopViewModel: StopViewModel = ViewModelProvider(this).get(StopViewModel::class.java)
            // Both observers are bound to the view lifecycle owner, so LiveData drops them when
            // the view is destroyed even though the fragment instance itself is retained.
            stopViewModel.loadServiceIdList(requireActivity(), route!!.id, isDirectionAB)!!.observe(getViewLifecycleOwner(), CalendarObserver(this, 0))
            stopViewModel.checkIsFavorite(requireActivity(), route!!, stop!!, isDirectionAB).observe(getViewLifecycleOwner(), CalendarObserver(this, 1))
        }
        (getActivity() as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
        val supportActionBar = (getActivity() as AppCompatActivity).supportActionBar!!
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setTitle(stop!!.name)
        supportActionBar.setSubtitle(getString(R.string.to_stop, if (isDirectionAB) route!!.getEndStop() else route!!.getStartStop()))
        binding!!.tabs.tabMode = TabLayout.MODE_FIXED
        val hasTransportColor = getResources().getBoolean(R.bool.toolbar_has_transport_color)
        val typeEnum = route!!.transportTypeEnum
        val context: Context = getActivity()!!
        val color = context.resources.getColor(typeEnum.colorRes)
        // With transport colors enabled, the toolbar and tabs take the transport type's color and
        // the method returns early; otherwise both use the neutral toolbar background and only the
        // tab indicator carries the transport color.
        if (hasTransportColor) {
            getActivity()!!.setDarkerBackgroundColor(getActivity()!!.findViewById<View>(R.id.fragment_stop), route!!.transportTypeEnum.colorRes)
            supportActionBar.setBackgroundDrawable(getActivity()!!.resources.getDrawable(route!!.transportTypeEnum.colorRes))
            binding!!.tabs.setBackgroundColor(color)
            return
        }
        supportActionBar.setBackgroundDrawable(requireContext().getDrawable(R.color.toolbar_background))
        binding!!.tabs.setBackgroundColor(getResources().getColor(R.color.toolbar_background))
        binding!!.tabs.setSelectedTabIndicatorColor(color)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.route = getArguments()!!.getSerializable("route") as Route2?
        this.stop = getArguments()!!.getSerializable("stop") as Stop2?
        this.isDirectionAB = getArguments()!!.getBoolean("is_direction_ab")
        // On first creation there is no saved state, so isFavorite starts as false.
        if (savedInstanceState != null) {
            isFavorite = savedInstanceState.getBoolean("isFavorite")
        }
        // A retained instance keeps the same fragment object, and so its route, stop and flags,
        // across configuration changes.
        setRetainInstance(true)
        setHasOptionsMenu(true)
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_stop, menu)
        this.favoriteMenuItem = menu.findItem(R.id.menu_stop_favorite)
        // The icon is updated as soon as the menu exists, because calls made earlier return early
        // while favoriteMenuItem is still null.
        updateFavoriteIcon()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = FragmentStopBinding.inflate(inflater, container, false)
        return this.binding!!.getRoot()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> getActivity()!!.finish()
            R.id.menu_stop_favorite -> {
                // The task receives the current isFavorite value; if route or stop is missing
                // nothing is started, yet the item is still reported as handled.
                if (route != null && stop != null) {
                    FavoriteStopUpdateTask(getActivity(), route!!.id, stop!!.id, isDirectionAB, isFavorite).execute()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    final override fun onResume() {
        super.onResume()
        // Ad state is read on each resume, so a subscription change takes effect the next time the
        // fragment resumes.
        if (SubscriptionStateHolder.adsDisabled.value) {
            this.binding!!.banner.setVisibility(View.GONE)
            return
        }
        Appodeal.setBannerViewId(R.id.banner)
        this.binding!!.banner.setVisibility(View.VISIBLE)
        Appodeal.show(getActivity(), Appodeal.BANNER_VIEW)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isFavorite", this.isFavorite)
    }

    fun updateFavoriteIcon() {
        // Makes no change until the menu has been created and both route and stop are set.
        if (favoriteMenuItem == null || route == null || stop == null) {
            return
        }
        favoriteMenuItem!!.setIcon(if (isFavorite) R.drawable.ic_title_favorites_pressed else R.drawable.ic_title_favorites_default)
        favoriteMenuItem!!.setTitle(if (isFavorite) R.string.title_route_favorite_remove else R.string.title_route_favorite)
    }

    fun showProgress(show: Boolean) = Utils.showProgress(requireActivity(), show)
}
