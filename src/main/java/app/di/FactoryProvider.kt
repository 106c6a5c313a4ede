/*
 * Creates each dependency of AppComponent on demand, choosing the object by the kind and id it was
 * built with. Every get() constructs a new object; the DoubleCheck wrappers in AppComponent are
 * what make its kind 0 entries single instances. Entries that need another dependency fetch it
 * through the component's provider fields. Building one entry can therefore build and cache
 * others, such as the database when a DAO is needed.
 */
package app.di

import analytics.AnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import analytics.ScreenTracker
import app.coroutine.LocationProvider
import app.coroutine.LocationSource
import app.db.DatabaseProvider
import app.departures.AppContextHolder
import app.departures.FavoritesRepository
import app.departures.RouteRepository2
import app.departures.StopRepository
import app.departures.StopRepository2
import sync.SyncStateHolder
import ui.stoplist.NetworkStateHolder
import ui.stoplist.TransportTypeIcon
import billing2.BillingManager
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.favoriteRouteDao
import com.lannedor.transport.db.favoriteStopDao
import com.lannedor.transport.db.routeDao
import com.lannedor.transport.db.routeStopDao
import com.lannedor.transport.db.stopDao
import com.lannedor.transport.viewmodel.FavoritesViewModel
import com.lannedor.transport.viewmodel.HomeViewModel
import com.lannedor.transport.viewmodel.NearbyViewModel
import com.lannedor.transport.viewmodel.SettingsViewModel
import java.time.Clock
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * Builds the dependency with the given [id]. Kind 0 selects among the component's own
 * dependencies, any other kind among the view model entries.
 */
internal class FactoryProvider(@JvmField val component: AppComponent, private val id: Int, private val kind: Int) : Provider<Any> {
    /**
     * Throws AssertionError carrying the id when that id has no branch for its kind, for example
     * id 9 with kind 0, or id 5 with any other kind.
     */
    override fun get(): Any {
        val component = this.component
        val contextModule = component.contextModule
        return when (kind) {
            0 -> when (id) {

                0 -> FirebaseAnalyticsTracker(contextModule.a)

                // Resolves its tracker through analyticsTrackerProvider (id 0) and its clock through
                // clockProvider (id 2).
                1 -> ScreenTracker(component.analyticsTrackerProvider.get() as AnalyticsTracker, component.clockProvider.get() as Clock)

                // Clock.systemDefaultZone reads the default zone at this moment, so once
                // DoubleCheck caches this clock, a later change of the default zone is not
                // reflected.
                2 -> {
                    val clock = Clock.systemDefaultZone()
                    Preconditions.checkNotNullFromProvides(clock)
                    clock
                }

                // BillingManager gets the same analytics tracker instance as ScreenTracker, since
                // both go through analyticsTrackerProvider.
                3 -> BillingManager(contextModule.a, component.analyticsTrackerProvider.get() as AnalyticsTracker)

                // checkNotNullFromProvides throws NullPointerException if getDatabase returned
                // null, so callers casting the result to AppDatabase never receive null.
                4 -> {
                    val database = DatabaseProvider.getDatabase(contextModule.a)
                    Preconditions.checkNotNullFromProvides(database)
                    database
                }

                5 -> NetworkStateHolder.instance

                // SyncStateHolder is returned as the object itself, so every consumer shares one
                // instance.
                6 -> SyncStateHolder

                7 -> LocationSource(contextModule.a)

                // Both DAOs come from the same cached database; id 2 of the other kind casts this
                // StopRepository2 to StopRepository.
                8 -> {
                    val stopDao = (component.databaseProvider.get() as AppDatabase).stopDao
                    Preconditions.checkNotNullFromProvides(stopDao)
                    val routeStopDao = (component.databaseProvider.get() as AppDatabase).routeStopDao
                    Preconditions.checkNotNullFromProvides(routeStopDao)
                    StopRepository2(stopDao, routeStopDao)
                }

                else -> throw AssertionError(id)
            }

            else -> when (id) {

                // These view model branches cache nothing: each get() builds a new view model and,
                // here, a new FavoritesRepository over the shared database's DAOs.
                0 -> {
                    val favoriteStopDao = (component.databaseProvider.get() as AppDatabase).favoriteStopDao
                    Preconditions.checkNotNullFromProvides(favoriteStopDao)
                    val favoriteRouteDao = (component.databaseProvider.get() as AppDatabase).favoriteRouteDao
                    Preconditions.checkNotNullFromProvides(favoriteRouteDao)
                    FavoritesViewModel(FavoritesRepository(favoriteStopDao, favoriteRouteDao))
                }

                1 -> {
                    val appContext = AppContextHolder(contextModule.a)
                    val routeDao = (component.databaseProvider.get() as AppDatabase).routeDao
                    Preconditions.checkNotNullFromProvides(routeDao)
                    val routeRepository = RouteRepository2(routeDao)
                    // listViewStateProvider builds id 5, NetworkStateHolder, and syncStateProvider builds id
                    // 6, SyncStateHolder. If either does not implement the cast type, this throws
                    // ClassCastException.
                    val listViewState = component.listViewStateProvider.get() as NetworkStateHolder
                    val syncState = component.syncStateProvider.get() as SyncStateHolder
                    // toList() gives HomeViewModel its own list of the transport modes, taken at
                    // construction.
                    val transportTypes = TransportTypeIcon.getModes().toList()
                    Preconditions.checkNotNullFromProvides(transportTypes)
                    HomeViewModel(appContext, routeRepository, listViewState, syncState, transportTypes)
                }

                2 -> {
                    // locationSourceProvider yields id 7, a LocationSource, and stopRepositoryProvider yields id
                    // 8, a StopRepository2; both casts depend on that.
                    val locationProvider = component.locationSourceProvider.get() as LocationProvider
                    val stopRepository = component.stopRepositoryProvider.get() as StopRepository
                    // tripRepository() builds a fresh DepartureRepository for every
                    // NearbyViewModel, while the location source and the stop repository are the
                    // cached ones.
                    val tripRepository = component.tripRepository()
                    val analyticsTracker = component.analyticsTrackerProvider.get() as AnalyticsTracker
                    val dispatcher = Dispatchers.Default
                    Preconditions.checkNotNullFromProvides(dispatcher)
                    NearbyViewModel(locationProvider, stopRepository, tripRepository, analyticsTracker, dispatcher)
                }

                // SettingsViewModel gets a new AppContextHolder around the application Context on
                // each get().
                3 -> SettingsViewModel(AppContextHolder(contextModule.a))

                // Id 4 passes this FactoryProvider itself to NearStopViewModelFactory.
                4 -> NearStopViewModelFactory(this)

                else -> throw AssertionError(id)
            }
        }
    }
}
