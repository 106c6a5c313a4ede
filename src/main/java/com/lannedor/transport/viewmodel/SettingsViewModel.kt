/*
 * Holds the settings screen state and handles its events. The state is built from three shared
 * holders: dark theme, grid mode and ads disabled. A toggle first writes the new value into its
 * holder, so the combined state updates at once, and then stores it in the PREF_TRANSPORT shared
 * preferences off the main thread. Subscription purchases go through a billing manager that the
 * caller passes in.
 */
package com.lannedor.transport.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing2.BillingManager
import billing2.SubscriptionStateHolder.adsDisabled as isRemoveAds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.departures.ContextSource as SettingsRepository
import app.departures.AppContextHolder as SettingsRepositoryImpl
import app.transport.theme.ThemeState.darkTheme as darkThemeState
import app.transport.theme.ThemeState.darkTheme as isDarkTheme
import ui.stoplist.NetworkStateHolder
import app.dispatch.SettingsUiEvent as SettingsEvent
import app.dispatch.SettingsUiState

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * isDarkTheme and darkThemeState are the same ThemeState property under two aliases. The
     * remove-ads option is shown only while ads are not yet disabled.
     */
    val uiState: StateFlow<SettingsUiState> = combine(
        isDarkTheme,
        NetworkStateHolder.isGridMode,
        isRemoveAds
    ) { isDarkTheme, isGridMode, isRemoveAds ->
        SettingsUiState(isDarkTheme, isGridMode, isRemoveAds, !isRemoveAds)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = SettingsUiState(
            isDarkTheme = false,
            isGridMode = false,
            isRemoveAds = false,
            showRemoveAds = false
        )
    )

    fun onEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.ToggleTheme -> handleToggleTheme(event.isDark)
            is SettingsEvent.ToggleGridMode -> handleToggleGridMode(event.isGrid)
            is SettingsEvent.PurchaseRemoveAds -> Unit
        }
    }

    /** Opens the store's purchase flow for the product's first offer; nothing when the store lacks it. */
    fun subscribe(activity: Activity, productId: String, subscriptionManager: BillingManager) {
        viewModelScope.launch {
            // The product details are fetched first, because launchPurchase takes the details
            // object together with one of its offer tokens.
            val productDetails = subscriptionManager.querySubscriptionDetails()
                .firstOrNull { it.productId == productId } ?: return@launch
            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return@launch
            subscriptionManager.launchPurchase(activity, productDetails, offerToken)
        }
    }

    private fun handleToggleGridMode(isGrid: Boolean) {
        NetworkStateHolder.isGridMode.value = isGrid
        // The repository must be an AppContextHolder to reach its context; apply() queues the disk
        // write without waiting for it.
        launchIo {
            (settingsRepository as SettingsRepositoryImpl).context
                .getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_transport_list_is_grid", isGrid)
                .apply()
        }
    }

    private fun handleToggleTheme(isDark: Boolean) {
        darkThemeState.value = isDark
        launchIo {
            (settingsRepository as SettingsRepositoryImpl).context
                .getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("dark_theme", isDark)
                .apply()
        }
    }

    /**
     * The block runs on the IO dispatcher in viewModelScope, so a write that has not started when
     * the ViewModel is cleared is cancelled.
     */
    private fun launchIo(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }

    companion object {
        private const val SHOW_REMOVE_ADS = true
    }
}
