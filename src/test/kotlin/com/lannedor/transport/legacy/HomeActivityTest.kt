/*
 * Exercises the View-based HomeActivity end to end under Robolectric. It imports the bundled
 * timetable into Room, stores one favourite, launches the activity and walks the bottom navigation
 * through home, favourites and settings. Each destination is checked against the database or
 * SettingsManager. Fragments are reached through the NavHostFragment's primary navigation fragment
 * and through pager tags such as f0 and f1. The database and the night mode are process-wide, so
 * close() resets both afterwards.
 */
package com.lannedor.transport.legacy

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.events.BundledTimetableImport
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lannedor.transport.R
import com.lannedor.transport.await
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.io
import com.lannedor.transport.resetDatabase
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.ui.FavoritesFragment
import com.lannedor.transport.ui.FavoritesItemFragment
import com.lannedor.transport.ui.HomeActivity
import com.lannedor.transport.ui.HomeFragment
import com.lannedor.transport.ui.SettingsFragment
import com.lannedor.transport.ui.TransportNumberListFragment
import com.lannedor.transport.ui.TransportNumberRecyclerViewAdapter
import com.lannedor.transport.util.SettingsManager
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The View home of the earlier version, from an explicit intent. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * The application context is used for the database, WorkManager and the settings reads alike.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        resetDatabase()
        // The dark-theme switch changes the process-wide night mode. Setting MODE_NIGHT_NO again
        // means the next test does not start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun bottomNavigationOverTheRouteListsFromTheDatabase() {
        // Gives WorkManager a test instance before the import and the activity make any
        // WorkManager calls.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val db = AppDatabase.getDatabase(context)
        val service = Robolectric.setupService(SyncService2::class.java)
        // The bundled import runs as one Room transaction, so it either fills the tables
        // completely or leaves them untouched.
        io { db.runInTransaction(BundledTimetableImport(service)) }
        // The expected list is the short names of the type "3" routes, in the DAO's order.
        val buses = io { db.routeDao.loadByTypeFlow("3").first() }.map { it.shortName }
        // Stores the first bus route as the only favourite, so the favourites page should later
        // show exactly buses[0].
        io { db.favoriteRouteDao.insert(FavoriteRoute(db.routeDao.loadByTypeFlow("3").first()[0].id, true)) }

        // setup() takes the activity through create, start and resume, so the start destination is
        // already in place.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(context, HomeActivity::class.java)).setup()
        val activity = controller.get()

        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        assertEquals(R.id.navigation_home, navigation.selectedItemId)
        var host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The cast fails unless HomeFragment is the start destination.
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        // The first tab is the first TransportTypeIcon mode (bus, type "3").
        fun shown() = ((home.childFragmentManager.findFragmentByTag("f0") as? TransportNumberListFragment)
            ?.view as? RecyclerView)?.adapter?.let { a -> (0 until a.itemCount).map { (a as TransportNumberRecyclerViewAdapter).getItem(it).shortName } }
        // The check waits while shown() is null, that is, until the first tab's fragment, its
        // RecyclerView and its adapter all exist. The row names must then equal the DAO's list.
        assertEquals(buses, await(::shown) { it != null })
        // HomeActivity starts the local sync (new bundled version) and the favourites migration.
        val started = generateSequence { shadowOf(activity).nextStartedService?.component?.className }.toList()
        // Only the presence of the migration service is checked; the order of the started services
        // is not.
        assertEquals(true, started.contains("com.lannedor.transport.service.FavoritesMigrationService"))

        // The favourites destination: its routes page (second tab) lists the favourite stored in Room.
        navigation.selectedItemId = R.id.navigation_favorites
        // Selecting a navigation item swaps the fragment asynchronously, so the test waits for a
        // FavoritesFragment instead of casting at once.
        val favorites = await({ host.childFragmentManager.primaryNavigationFragment }) { it is FavoritesFragment }!!
        fun favourites() = ((favorites.childFragmentManager.findFragmentByTag("f1") as? FavoritesItemFragment)
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? FavoritesItemFragment.FavoritesRecyclerViewAdapter)
            ?.let { a -> (0 until a.itemCount).map { a.getNumber(it) } }
        // One favourite was stored, so the routes page lists exactly that route's short name.
        assertEquals(listOf(buses[0]), await(::favourites) { it != null })

        // The settings destination: its list-mode switch stores the grid setting.
        navigation.selectedItemId = R.id.navigation_settings
        // Idling the main looper completes the pending fragment transaction, so the cast below
        // finds SettingsFragment.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // Each settings row is an included layout. Its switch is found inside the row by the
        // shared switch_item id.
        settings.requireView().findViewById<View>(R.id.switch_list_mode).findViewById<Switch>(R.id.switch_item).performClick()
        // One click from the default turns grid mode on.
        assertTrue(SettingsManager.isTransportListViewGrid(context))

        // Its dark-theme switch: on, the activity recreated with the settings shown again, then off.
        fun darkSwitch() = (host.childFragmentManager.primaryNavigationFragment as SettingsFragment)
            .requireView().findViewById<View>(R.id.switch_dark_theme).findViewById<Switch>(R.id.switch_item)
        // Turning dark mode on is followed by an explicit recreate, as a night-mode change would
        // cause.
        darkSwitch().performClick()
        assertTrue(SettingsManager.isDarkTheme(context))
        // Recreation replaces the activity and its fragments, so host must be looked up again. The
        // old reference belongs to the destroyed activity.
        controller.recreate()
        host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The settings destination is shown again after recreation, so the same switch is found
        // and turned off.
        darkSwitch().performClick()
        assertFalse(SettingsManager.isDarkTheme(context))
    }
}
