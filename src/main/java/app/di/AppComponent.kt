package app.di

import app.departures.DepartureRepository
import app.schedule.StopTimesChecker
import com.lannedor.transport.db.AppDatabase
import java.time.Clock

internal class AppComponent(@JvmField val contextModule: a3.a_2) : GeneratedComponent, dagger.hilt.android.internal.managers.d_2, pm.a_2 {
    @JvmField
    val self = this

    // Providers of the component's dependencies, each built by FactoryProvider from its id.
    @JvmField
    val storeProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 0, 0))

    /**
     * Field names do not give the id: clockProvider is 2, settingsProvider 1, locationProvider 3,
     * databaseProvider 4, configProvider 5, timeProvider 6, prefsProvider 7, stopDaoProvider 8.
     */
    @JvmField
    val clockProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 2, 0))

    @JvmField
    val settingsProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 1, 0))

    @JvmField
    val locationProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 3, 0))

    @JvmField
    val databaseProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 4, 0))

    @JvmField
    val configProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 5, 0))

    @JvmField
    val timeProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 6, 0))

    @JvmField
    val prefsProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 7, 0))

    @JvmField
    val stopDaoProvider: qm.d_2 = qm.a_2.a(FactoryProvider(this, 8, 0))

    /**
     * Builds a new StopTimesChecker and DepartureRepository on every call. The database comes
     * through databaseProvider once per DAO.
     */
    fun tripRepository() = run {
        val context = contextModule.a
        val tripEligibilityChecker = StopTimesChecker(context)
        val tripDao = (databaseProvider.get() as AppDatabase).tripDao
        wa.a_2.r(tripDao)
        val calendarDao = (databaseProvider.get() as AppDatabase).calendarDao
        wa.a_2.r(calendarDao)
        val stopDao = (databaseProvider.get() as AppDatabase).stopDao
        wa.a_2.r(stopDao)
        val stopTimeDao = (databaseProvider.get() as AppDatabase).stopTimeDao
        wa.a_2.r(stopTimeDao)
        // The clock comes from clockProvider (id 2), the same source ScreenTracker uses.
        DepartureRepository(
            tripEligibilityChecker,
            tripDao,
            calendarDao,
            stopDao,
            stopTimeDao,
            clockProvider.get() as Clock
        )
    }
}
