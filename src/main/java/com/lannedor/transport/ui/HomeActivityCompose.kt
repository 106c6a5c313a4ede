/*
 * Hosts the home screen in Compose, feeding the UI state of four view models, a HomeActions
 * instance, analytics callbacks and a subscribe lambda into HomeScreenLambda. Subscription
 * products are loaded from BillingManager into subscriptionItems, and hasSubscriptions then turns
 * on the subscriptions sheet. On a fresh start, onCreate records the theme and list-mode user
 * properties and starts ads. It then either starts SyncService2 or sets up the rate dialog, and
 * starts CheckVersionService. SyncStateHolder.start() is called whenever sync work tagged "sync"
 * is running, or, in onResume, whenever SyncService2 is found running.
 */
package com.lannedor.transport.ui

import actions.HomeActions
import analytics.AnalyticsCallbacks
import analytics.AnalyticsTracker
import analytics.LocalAnalyticsCallbacks
import analytics.RemoveAdsClicked
import analytics.RouteListModeChanged
import analytics.ThemeChanged
import analytics.ScreenTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.dispatch.SettingsUiEvent
import billing2.BillingManager
import com.lannedor.transport.ads.BannerController
import com.android.billingclient.api.ProductDetails
import com.lannedor.transport.service.CheckVersionService
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.tallin.R
import com.lannedor.transport.util.Utils
import com.lannedor.transport.viewmodel.FavoritesViewModel
import com.lannedor.transport.viewmodel.HomeViewModel
import com.lannedor.transport.viewmodel.NearbyViewModel
import com.lannedor.transport.viewmodel.SettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import subscription.SubscriptionsHost
import sync.SyncStateHolder

@AndroidEntryPoint
class HomeActivityCompose : Hilt_HomeActivityCompose() {

    /** Billing subscription manager injected by Hilt */
    @Inject
    lateinit var subscriptionManager: BillingManager

    /** Event tracker injected by Hilt */
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /** Screen session tracker injected by Hilt */
    @Inject
    lateinit var screenSessionTracker: ScreenTracker

    // ViewModels (Activity-scoped via Hilt)
    val homeViewModel: HomeViewModel by viewModels()
    val favoritesViewModel: FavoritesViewModel by viewModels()
    val nearbyViewModel: NearbyViewModel by viewModels()
    val settingsViewModel: SettingsViewModel by viewModels()

    // shows subscription content once subscriptions are loaded
    val hasSubscriptions = mutableStateOf(false)
    /**
     * Assigned before hasSubscriptions becomes true, so the list is already in place when the flag
     * changes.
     */
    val subscriptionItems: MutableState<ImmutableList<ProductDetails>> = mutableStateOf(persistentListOf())

    /**
     * Queries the billing products on every call, from onCreate and from each remove-ads tap. An
     * empty result only shows a toast and leaves both states unchanged, so a list loaded earlier
     * is kept.
     */
    suspend fun loadSubscriptions() {
        val subDetails = subscriptionManager.querySubscriptionDetails()
        if (subDetails.isEmpty()) {
            Toast.makeText(
                this@HomeActivityCompose,
                R.string.subscription_error,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        subscriptionItems.value = subDetails.toImmutableList()
        hasSubscriptions.value = true
    }

    /** Handles settings screen events: logs each one, then passes the theme and list-mode switches to the view model. */
    fun onSettingsEvent(event: SettingsUiEvent) {
    when (event) {
        is SettingsUiEvent.PurchaseRemoveAds -> {
            analyticsTracker.logEvent(RemoveAdsClicked)
            // Loads the subscription products in the lifecycle scope; the subscription sheet shows
            // once they arrive.
            lifecycleScope.launch { loadSubscriptions() }
        }
        is SettingsUiEvent.ToggleTheme -> {
            // Sets the same user property as onCreate, so analytics holds the theme the user just
            // picked; the view model gets the event only after it is logged.
            analyticsTracker.logEvent(ThemeChanged(event.isDark))
            analyticsTracker
                .setUserProperty("theme_current", if (event.isDark) "dark" else "light")
            settingsViewModel.onEvent(event)
        }
        is SettingsUiEvent.ToggleGridMode -> {
            analyticsTracker.logEvent(RouteListModeChanged(event.isGrid))
            analyticsTracker
                .setUserProperty("route_list_mode_current", if (event.isGrid) "grid" else "list")
            settingsViewModel.onEvent(event)
        }
    }
    }

    /** Renders entire Compose app content (called from setContent) */
    @Composable
    fun renderContent() {
        // Each State object is passed as is to HomeScreenLambda rather than unwrapped here;
        // collection pauses while the lifecycle is below STARTED.
        val homeState = homeViewModel.uiState.collectAsStateWithLifecycle()
        val favoritesState = favoritesViewModel.uiState.collectAsStateWithLifecycle()
        val nearbyState = nearbyViewModel.uiState.collectAsStateWithLifecycle()
        val settingsState = settingsViewModel.uiState.collectAsStateWithLifecycle()
        // Keyed on the activity and tracker, so HomeActions is rebuilt only when one of them
        // changes, for example on a new activity instance.
        val homeActions = remember(this, analyticsTracker) {
            HomeActions(this, analyticsTracker)
        }
        val analyticsCallbacks = remember(screenSessionTracker, analyticsTracker) {
            AnalyticsCallbacks(analyticsTracker::logEvent, screenSessionTracker::trackScreen)
        }
        // Captures the activity through this, because settingsViewModel.subscribe needs it
        // alongside the product id and billing manager.
        val subscribeLambda = remember(settingsViewModel, analyticsTracker) {
            { productId: String ->
                settingsViewModel.subscribe(this, productId, subscriptionManager)
            }
        }
        // Makes the callbacks available to every composable under the home screen, so they can log
        // events and screens without taking extra parameters.
        CompositionLocalProvider(LocalAnalyticsCallbacks provides analyticsCallbacks) {
            HomeScreenLambda(
                homeActions,
                this@HomeActivityCompose,
                subscribeLambda,
                homeState,
                favoritesState,
                nearbyState,
                settingsState,
                homeViewModel::onRoutesTabSelected,
                ::onSettingsEvent,
                homeViewModel::dismissRateDialog,
                nearbyViewModel::onEvent,
            )
        }
        // Reading the flag here makes the content recompose when loadSubscriptions sets it.
        // Nothing shown resets it to false, so the sheet stays in the composition once products
        // have loaded.
        if (hasSubscriptions.value) {
            SubscriptionsHost {
                SubscriptionsContent(this@HomeActivityCompose)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate. Dark styles with transparent colors let content draw
        // behind both system bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        setContent {
            renderContent()
        }

        // check settings when first creating
        val appSettings = settingsViewModel.uiState.value
        // Track current theme
        val themeName = if (appSettings.isDarkTheme) "dark" else "light"
        analyticsTracker.setUserProperty("theme_current", themeName)
        // Track route list mode
        val listMode = if (appSettings.isGridMode) "grid" else "list"
        analyticsTracker.setUserProperty("route_list_mode_current", listMode)

        // A null bundle means a fresh launch rather than a recreation such as a rotation, so ads,
        // the subscription query, sync and the version check are not repeated on recreation.
        if (savedInstanceState == null) {
            // Ads start with the home screen, as in the View HomeActivity.
            BannerController.initAppodeal(this)
            lifecycleScope.launch {
                loadSubscriptions()
            }
            // The sync service and the rate dialog are mutually exclusive on a given launch: the
            // dialog is set up only when no new local version is found.
            if (homeViewModel.hasNewLocalVersion())
                startService(Intent(this, SyncService2::class.java))
            else
                homeViewModel.setupRateDialog()

            // observe work tagged "sync"
            WorkManager.getInstance(applicationContext)
                .getWorkInfosByTagLiveData("sync")
                .observe(this) { workInfos ->
                    // Only a running sync shows progress.
                    if (workInfos.firstOrNull()?.state == WorkInfo.State.RUNNING) SyncStateHolder.start()
                }

            // runs asynchronously
            if (isFinishing) return
            // Reached only when the activity is not finishing. Uses the application context, so
            // the service does not hold this activity.
            startService(Intent(applicationContext, CheckVersionService::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the syncing flag after the user returns while SyncService2 is still running.
        // The flag is only switched on here, never cleared.
        if (Utils.isServiceRunning(this, SyncService2::class.java)) {
            SyncStateHolder.start()
        }
    }
}
