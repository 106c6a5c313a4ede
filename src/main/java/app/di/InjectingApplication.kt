/*
 * Builds AppComponent in onCreate and gives its analytics and screen tracker providers to the
 * application before the platform onCreate is called, so both are already set when that call runs.
 */
package app.di

import android.app.Application
import com.lannedor.transport.TransportApplication
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * The app's DI entry: creates the app component and injects the application before its onCreate runs.
 */
abstract class InjectingApplication : Application() {
    internal lateinit var component: AppComponent

    override fun onCreate() {
        component = AppComponent(ApplicationContextModule(this))
        // The cast only succeeds when the running application is a TransportApplication; any other
        // subclass fails here with ClassCastException.
        val app = this as TransportApplication
        app.trackerProvider = component.analyticsTrackerProvider
        app.screenTrackerProvider = component.screenTrackerProvider
        super.onCreate()
    }
}
