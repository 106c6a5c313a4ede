/*
 * Builds the home screen state from routes grouped by transport type, grid mode, sync progress and
 * two prompt flags. It also decides when to raise a rate dialog and a subscription prompt, using
 * launch counters kept in the PREF_TRANSPORT shared preferences. Both state flows start eagerly,
 * so the route query runs as soon as the view model exists rather than when the UI first collects.
 * The setup methods advance a stored counter and may set a flag, which uiState then carries to the
 * screen. The dismiss methods only clear those flags and never touch preferences.
 */
package com.lannedor.transport.viewmodel

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannedor.transport.tallin.R
import app.departures.AppContextHolder
import app.departures.ContextSource
import app.departures.RouteRepository
import app.departures.RouteRepository2
import app.dispatch.HomeRoutesUiState
import app.dispatch.HomeUiState
import android.content.Context
import com.lannedor.transport.util.SettingsManager
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ui.stoplist.NetworkStateHolder
import ui.stoplist.TransportTypeIcon
import sync.SyncProgressState
import sync.SyncStateHolder

class HomeViewModel(
    private val settingsRepository: ContextSource,
    private val routeRepository: RouteRepository,
    private val listViewState: NetworkStateHolder,
    private val syncState: SyncStateHolder,
    private val tabConfigs: List<@JvmSuppressWildcards TransportTypeIcon>,
) : ViewModel() {

    private val showRateDialogFlow = MutableStateFlow(false)
    private val showSubscriptionPromptFlow = MutableStateFlow(false)
    private val selectedTabTypeIdFlow = MutableStateFlow(defaultTabTypeId())

    /**
     * The cast fails with ClassCastException at construction if the injected repository is not a
     * RouteRepository2. groupBy keeps the DAO's ordering inside each type group.
     * distinctUntilChanged drops re-emissions whose grouped content is equal, such as a table
     * write that leaves the routes unchanged. Mapping runs on the IO dispatcher.
     */
    private val routesByTypeFlow =
        (routeRepository as RouteRepository2).routeDao.loadAllOrderedFlow()
            .map { list ->
                list
                    .groupBy { it.type }
                    .mapValues { (_, group) -> group.map { it.toUiModel() }.toPersistentList() }
                    .toPersistentMap()
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.Eagerly, persistentMapOf())

    val uiState: StateFlow<HomeUiState> = combine(
        routesByTypeFlow,
        NetworkStateHolder.isGridMode,
        showRateDialogFlow,
        showSubscriptionPromptFlow,
        syncState.state,
    ) { routesByType, isGridMode, showRateDialog, showSubscriptionPrompt, syncInfo ->
        HomeUiState(
            routesState = HomeRoutesUiState(routesByType = routesByType, isGridMode = isGridMode),
            showRateDialog = showRateDialog,
            showSubscriptionPrompt = showSubscriptionPrompt,
            syncState = syncInfo,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = HomeUiState(
            routesState = HomeRoutesUiState(routesByType = persistentMapOf(), isGridMode = false),
            showRateDialog = false,
            showSubscriptionPrompt = false,
            syncState = SyncProgressState(isSyncing = false, progress = 0),
        ),
    )

    /**
     * Falls back to an empty string when tabConfigs is empty or its first entry has no type.
     */
    private fun defaultTabTypeId(): String = tabConfigs.firstOrNull()?.type?.typeId.orEmpty()

    fun onRoutesTabSelected(typeId: String) {
        // An empty id leaves the current selection in place.
        if (typeId.isEmpty() || typeId == selectedTabTypeIdFlow.value) return
        selectedTabTypeIdFlow.value = typeId
    }

    fun dismissRateDialog() {
        showRateDialogFlow.value = false
    }

    fun dismissSubscriptionPrompt() {
        showSubscriptionPromptFlow.value = false
    }

    /**
     * Once rate_dialog is stored as true, every later call returns here, so the dialog is raised
     * at most once per preferences store.
     */
    fun setupRateDialog() {
        if ((settingsRepository as AppContextHolder).context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE)
                .getBoolean("rate_dialog", false)
        ) return
        // With a threshold of 2, the first call moves start_count from 0 to 1 and the second from
        // 1 to 2. The third call finds 2, which is not below the threshold, and raises the dialog.
        if (settingsRepository.context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE)
                .getInt("start_count", 0) < START_COUNT_THRESHOLD
        ) {
            settingsRepository.context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE)
                .edit {
                    putInt(
                        "start_count",
                        settingsRepository.context.getSharedPreferences(
                            "PREF_TRANSPORT",
                            MODE_PRIVATE
                        ).getInt("start_count", 0) + 1
                    )
                }
        } else {
            // The flag is persisted before the dialog is shown, so it stays suppressed after a
            // restart even if it is never dismissed.
            settingsRepository.context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).edit {
                putBoolean(
                    "rate_dialog",
                    true,
                )
            }

            showRateDialogFlow.value = true
        }
    }

    fun setupSubscriptionPrompt(billingEnabled: Boolean, isPaid: Boolean) {
        // When billing is disabled or the user has paid, the counter does not advance, so only
        // qualifying calls are counted.
        if (!billingEnabled || isPaid) return
        // The count is read before the increment below, so the check compares the value as it was
        // before this call.
        val count = (settingsRepository as AppContextHolder).context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE)
            .getInt("start_stop_list_counts", 0)
        settingsRepository.context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE).edit {
            putInt(
                "start_stop_list_counts",
                settingsRepository.context.getSharedPreferences("PREF_TRANSPORT", MODE_PRIVATE)
                    .getInt("start_stop_list_counts", 0) + 1
            )
        }
        // The pre-increment count triggers the prompt at 12, then at 112, 212 and so on. For
        // example, 112 passes because 112 - 12 = 100 and 100 % 100 == 0. The thirteenth qualifying
        // call is the first to show it.
        if (count == SUBSCRIPTION_PROMPT_FIRST ||
            (count > SUBSCRIPTION_PROMPT_FIRST &&
                    (count - SUBSCRIPTION_PROMPT_FIRST) % SUBSCRIPTION_PROMPT_REPEAT == 0)
        ) {
            showSubscriptionPromptFlow.value = true
        }
    }

    /**
     * True only when the bundled timetables_version resource is strictly greater than the version
     * the database holds. toInt throws NumberFormatException if the resource is not a plain
     * integer.
     */
    fun hasNewLocalVersion(): Boolean {
        val installed = (settingsRepository as AppContextHolder).context.installedVersionCode()
        val local = settingsRepository.context
            .getString(R.string.timetables_version).toInt()
        return local > installed
    }

    companion object {
        private const val START_COUNT_THRESHOLD = 2
        private const val SUBSCRIPTION_PROMPT_FIRST = 12
        private const val SUBSCRIPTION_PROMPT_REPEAT = 100
    }
}

// The timetable version the database holds.
private fun Context.installedVersionCode() = SettingsManager.getSyncedVersion(this)
