/*
 * Fills HomeActivityCompose's billing, analytics and screen-tracking fields and makes its view
 * models, taking all of them from the AppComponent that InjectingApplication builds. The component
 * is read through the application on each use, so the application's onCreate must already have set
 * it. View models come from a factory that maps the requested class to an entry number and asks
 * FactoryProvider for kind 1 with that number.
 */
package com.lannedor.transport.ui

import analytics.AnalyticsTracker
import analytics.ScreenTracker
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.FactoryProvider
import app.di.InjectingApplication
import billing2.BillingManager
import com.lannedor.transport.viewmodel.FavoritesViewModel
import com.lannedor.transport.viewmodel.HomeViewModel
import com.lannedor.transport.viewmodel.NearbyViewModel
import com.lannedor.transport.viewmodel.SettingsViewModel

/**
 * The injecting base of HomeActivityCompose: fills its @Inject fields from the app component before onCreate, and
 * makes its view models through the component's view model entries.
 */
abstract class Hilt_HomeActivityCompose : ComponentActivity() {
    /**
     * Not cached. Because component is lateinit, reading it before InjectingApplication.onCreate
     * has set it throws UninitializedPropertyAccessException.
     */
    private val component get() = (application as InjectingApplication).component

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast only holds when this base is running as HomeActivityCompose.
        val activity = this as HomeActivityCompose
        activity.subscriptionManager = component.billingManagerProvider.get() as BillingManager
        activity.analyticsTracker = component.analyticsTrackerProvider.get() as AnalyticsTracker
        activity.screenSessionTracker = component.screenTrackerProvider.get() as ScreenTracker
        // The fields are set before super.onCreate, so code that runs from there on already finds
        // them filled.
        super.onCreate(savedInstanceState)
    }

    /**
     * Each read of the property returns a new factory object, but every factory resolves through
     * the same component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // A class missing from viewModelIds fails with its name as the message. Example:
                // HomeViewModel maps to 1, which gives FactoryProvider(component, 1, 1).
                val id = viewModelIds[modelClass] ?: throw IllegalArgumentException(modelClass.name)
                return FactoryProvider(component, id, 1).get() as T
            }
        }

    private companion object {
        // The view model entries of FactoryProvider (kind 1).
        val viewModelIds = mapOf(
            FavoritesViewModel::class.java to 0,
            HomeViewModel::class.java to 1,
            NearbyViewModel::class.java to 2,
            SettingsViewModel::class.java to 3,
        )
    }
}
