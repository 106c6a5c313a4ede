/*
 * Holds the application's dependency graph. Each provider field wraps a FactoryProvider in
 * DoubleCheck, so the first get() builds the object and later calls return that same instance.
 * Providers reach one another through this component: for example, ScreenTracker pulls the
 * analytics tracker and the clock from their fields. tripRepository() is not memoized and
 * assembles a new DepartureRepository on each call from the cached database's DAOs and the cached
 * clock.
 */
package app.di

import app.departures.DepartureRepository
import app.schedule.StopTimesChecker
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.db.calendarDao
import com.lannedor.transport.db.stopDao
import com.lannedor.transport.db.stopTimeDao
import com.lannedor.transport.db.tripDao
import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.time.Clock
import javax.inject.Provider

// The application context the module holds.
internal val ApplicationContextModule.a: Context get() = ApplicationContextModule_ProvideContextFactory.provideContext(this)

/**
 * contextModule supplies the application Context to every object that needs one, both here and in
 * FactoryProvider.
 */
internal class AppComponent(@JvmField val contextModule: ApplicationContextModule) : GeneratedComponent {
    @JvmField
    val self = this

    // Providers of the component's dependencies, each built by FactoryProvider from its id.
    @JvmField
    val analyticsTrackerProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 0, 0))

    /**
     * Field order does not give the id: clockProvider is 2, screenTrackerProvider 1,
     * billingManagerProvider 3, databaseProvider 4, listViewStateProvider 5, syncStateProvider 6,
     * locationSourceProvider 7, stopRepositoryProvider 8.
     */
    @JvmField
    val clockProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 2, 0))

    @JvmField
    val screenTrackerProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 1, 0))

    @JvmField
    val billingManagerProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 3, 0))

    @JvmField
    val databaseProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 4, 0))

    @JvmField
    val listViewStateProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 5, 0))

    @JvmField
    val syncStateProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 6, 0))

    @JvmField
    val locationSourceProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 7, 0))

    @JvmField
    val stopRepositoryProvider: Provider<Any> = DoubleCheck.provider(FactoryProvider(this, 8, 0))

    // Returns a new DepartureRepository and StopTimesChecker on every call; only the database and
    // clock behind them are shared across calls.
    fun tripRepository() = run {
        val context = contextModule.a
        val stopTimesChecker = StopTimesChecker(context)
        // Each databaseProvider.get() returns the one memoized AppDatabase, so all four DAOs come
        // from the same database; if no earlier get() has run, the first call here builds it
        // through id 4.
        val tripDao = (databaseProvider.get() as AppDatabase).tripDao
        Preconditions.checkNotNullFromProvides(tripDao)
        val calendarDao = (databaseProvider.get() as AppDatabase).calendarDao
        Preconditions.checkNotNullFromProvides(calendarDao)
        val stopDao = (databaseProvider.get() as AppDatabase).stopDao
        Preconditions.checkNotNullFromProvides(stopDao)
        val stopTimeDao = (databaseProvider.get() as AppDatabase).stopTimeDao
        Preconditions.checkNotNullFromProvides(stopTimeDao)
        // The Clock comes from id 2, fixed to whatever zone was the system default when it was
        // first resolved.
        DepartureRepository(
            stopTimesChecker,
            tripDao,
            calendarDao,
            stopDao,
            stopTimeDao,
            clockProvider.get() as Clock
        )
    }
}
