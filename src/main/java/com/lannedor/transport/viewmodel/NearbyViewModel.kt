package com.lannedor.transport.viewmodel

import analytics.AnalyticsTracker
import analytics.LocationFixResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannedor.transport.data.NearStopDeparture
import com.lannedor.transport.data.RouteFilters
import com.lannedor.transport.data.NearbyStop
import geo.GeoPoint
import app.coroutine.LocationProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.dispatch.DirectionFilter
import app.dispatch.NearbyEvent
import app.dispatch.NearbyUiState
import app.dispatch.NearbyStopsContent
import app.dispatch.PermissionResultEvent
import app.dispatch.RefreshLocationEvent
import app.dispatch.RetryLocationEvent
import app.dispatch.SetActiveEvent
import app.dispatch.ToggleDirectionEvent
import app.departures.DepartureSource
import app.departures.StopRepository
import app.ui.model.NearbyStopUi
import app.ui.model.RouteChipUi
import ui.toDisplayModel

class NearbyViewModel(
    private val locationProvider: LocationProvider,
    private val stopRepository: StopRepository,
    private val nearStopRepository: DepartureSource,
    private val analyticsTracker: AnalyticsTracker,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    enum class PermissionState { NotRequested, Granted, Denied, PermanentlyDenied }
    enum class LocationState { Idle, Loading, Success, Error }

    /**
     * NotRequested maps to Loading, so nothing is fetched until a permission result arrives.
     */
    private val permissionState = MutableStateFlow(PermissionState.NotRequested)
    private val locationState = MutableStateFlow(LocationState.Idle)
    private val userLocation = MutableStateFlow<GeoPoint?>(null)

    companion object {
        private const val LOCATION_TIMEOUT_MS = 15_000L
        private const val FRESH_LOCATION_MAX_AGE_MS = 60_000L
        private const val CACHED_LOCATION_MAX_AGE_MS = 60 * 60_000L // 1h — used only for instant display
        // Avoids updates from coordinate jitter while letting real movements through.
        private const val MIN_UPDATE_DISTANCE_METERS = 30f
        private const val DEPARTURES_PER_STOP = 3

        // Keeps only departures whose direction matches the filter; stops left without departures are dropped.
        private fun filterByDirection(
            stops: ImmutableList<NearbyStopUi>,
            filter: DirectionFilter,
        ): ImmutableList<NearbyStopUi> {
            val allowedTypes = when (filter) {
                DirectionFilter.Both -> return stops
                DirectionFilter.A -> RouteFilters.getForwardPairs()
                DirectionFilter.B -> RouteFilters.getReversePairs()
            }
            return stops.mapNotNull { stop ->
                val filtered = stop.departures.filter { it.direction in allowedTypes }.toImmutableList()
                // A stop whose departures all fall outside the selected direction is removed
                // entirely, not shown empty.
                if (filtered.isEmpty()) null
                else stop.copy(departures = filtered)
            }.toImmutableList()
        }

        // Show empty state when empty is truly resolved: no loading banner.
        // Hide empty state while locationUpdating=true, even if a cached empty list exists.
        private fun hasContentOrLocationUpdating(stops: ImmutableList<NearbyStopUi>?, locationUpdating: Boolean): Boolean =
            stops != null && (stops.isNotEmpty() || !locationUpdating)

        // Map repository results into UI-friendly stops, excluding the stops with no upcoming departures.
        internal fun toUiModels(
            stops: ImmutableList<NearbyStop>,
            departuresMap: Map<String, ImmutableList<NearStopDeparture>>
        ): ImmutableList<NearbyStopUi> =
            stops.filter { stop ->
                val departures = departuresMap[stop.id]
                // A stop missing from the map is treated the same as one with an empty list.
                departures != null && departures.isNotEmpty()
            }.map { stop ->
                NearbyStopUi(
                    id = stop.id,
                    name = stop.name,
                    distanceMeters = stop.distanceMeters,
                    routes = stop.routes.map { route -> RouteChipUi(route.shortName, route.typeId) }.toImmutableList(),
                    departures = departuresMap[stop.id]!!.map { it.toDisplayModel() }.toImmutableList()
                )
            }.toImmutableList()

        // A dedicated mapper keeps all state transitions in one place.
        internal fun toUiState(
            inputs: UiInputs,
            directionFilter: DirectionFilter,
            locationUpdating: Boolean,
        ): NearbyUiState = when {
            // Order matters here. Permission states win over everything else. Content is checked
            // before the Error state, so stops already on screen stay visible when a later fix
            // fails.
            inputs.permission == PermissionState.Denied -> NearbyUiState.PermissionDenied
            inputs.permission == PermissionState.PermanentlyDenied -> NearbyUiState.PermanentlyDenied
            inputs.permission == PermissionState.NotRequested -> NearbyUiState.Loading
            hasContentOrLocationUpdating(inputs.stops, locationUpdating) -> {
                // The non-null assertion holds because hasContentOrLocationUpdating returns false
                // for null stops.
                val filtered = filterByDirection(inputs.stops!!, directionFilter)
                NearbyStopsContent(
                    nearbyStops = filtered,
                    isRefreshing = inputs.refreshing,
                    directionFilter = directionFilter,
                    isLocationUpdating = locationUpdating,
                )
            }
            // Error appears only when no content qualifies. Otherwise the result falls through to
            // Loading while stops are unresolved or the location is updating, and to Empty after.
            inputs.location == LocationState.Error -> NearbyUiState.Error
            inputs.stops == null || locationUpdating -> NearbyUiState.Loading
            else -> NearbyUiState.Empty
        }
    }

    /**
     * This is set only for refresh fetches and is cleared when that fetch completes.
     */
    private val isRefreshing = MutableStateFlow(false)
    private val directionFilter = MutableStateFlow(DirectionFilter.Both)

    // Whether Nearby is on screen and whether a stop detail covers it.
    private val isScreenActive = MutableStateFlow(true)
    private val isDetailOpen = MutableStateFlow(false)

    // Lifecycle-aware pause: when the user leaves Nearby, we stop observing DB-backed streams
    // so Room invalidation doesn't trigger recompositions while a higher-priority UI (like Detail) is active.
    private val departuresActive: Flow<Boolean> =
        combine(
            isScreenActive,
            isDetailOpen,
        ) { screenActive, detailOpen ->
            screenActive && !detailOpen
        }.distinctUntilChanged()

    // Single in-flight guard: a new fetch cancels the previous one.
    private var fetchJob: Job? = null

    private val isLocationUpdating = MutableStateFlow(false)

    private val nearbyStops = userLocation.flatMapLatest { location ->
        if (location == null) {
            // Null means "no location yet". It is different from an empty list, which means no
            // stops were found.
            flowOf(null)
        } else {
            // Stops within about 2 km of the location.
            val stopsFlow = stopRepository.nearbyStopsFlow(location)
            // flatMapLatest drops the departures subscription for an older stop list as soon as
            // the repository emits a new one.
            stopsFlow.distinctUntilChanged().flatMapLatest { stops ->
                if (stops.isEmpty()) {
                    // With no stops there are no departures to observe. This emits an empty list,
                    // which still counts as a resolved result.
                    flowOf(toUiModels(stops, emptyMap()))
                } else {
                    // While departures are inactive this emits nothing. The stateIn below keeps
                    // the last stop list, so the screen shows the previous content instead of
                    // clearing.
                    departuresActive.flatMapLatest { active ->
                        if (active) departuresFor(stops) else kotlinx.coroutines.flow.emptyFlow()
                    }.map { departuresMap -> toUiModels(stops, departuresMap) }
                }
            }
        }
    }.flowOn(defaultDispatcher).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    internal data class UiInputs(
        val permission: PermissionState,
        val location: LocationState,
        val stops: ImmutableList<NearbyStopUi>?,
        val refreshing: Boolean,
    )

    init {
        observeLocationUpdateCompletion()
    }

    /**
     * The inner combine packs four inputs into UiInputs. Together with the filter and the updating
     * flag, that makes six sources in all.
     */
    val uiState: StateFlow<NearbyUiState> = combine(
        combine(
            permissionState,
            locationState,
            nearbyStops,
            isRefreshing,
        ) { permission, location, stops, refreshing ->
            UiInputs(permission, location, stops, refreshing)
        },
        directionFilter,
        isLocationUpdating,
    ) { inputs, filter, locationUpdating ->
        toUiState(inputs, filter, locationUpdating)
    }.distinctUntilChanged().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        initialValue = NearbyUiState.Loading,
    )

    /**
     * Returns a location no older than [maxAgeMillis], or null when the provider fails
     * or no fix arrives within [timeoutMillis].
     */
    private suspend fun acquireLocation(
        maxAgeMillis: Long = FRESH_LOCATION_MAX_AGE_MS,
        timeoutMillis: Long = LOCATION_TIMEOUT_MS,
    ): GeoPoint? = withTimeoutOrNull(timeoutMillis) {
        // Both a timeout and a failed Result become null.
        locationProvider.getLocation(maxAgeMillis)
    }?.getOrNull()

    private fun fetchLocation(isRefresh: Boolean, skipCachedPhase: Boolean = false) {
        // Cancel any previous in-flight fetch before launching a new one.
        fetchJob?.cancel()

        // A refresh shows only the refreshing indicator and leaves locationState untouched. This
        // keeps the current content instead of showing Loading.
        if (isRefresh) {
            isRefreshing.value = true
        } else {
            locationState.value = LocationState.Loading
        }
        fetchJob = viewModelScope.launch {
            // Phase 1: show a recent cached OS location right away.
            if (!skipCachedPhase) {
                // A failure from the last-known lookup is treated like having no cached location.
                // The code goes straight on to the fresh fix.
                val cached = locationProvider.getLastKnownLocation(CACHED_LOCATION_MAX_AGE_MS).getOrNull()
                if (cached != null) {
                    updateLocationIfMoved(cached)
                    // Success is set as soon as a cached fix exists, so the list can render before
                    // the fresh fix arrives.
                    locationState.value = LocationState.Success
                }
            }

            // Phase 2: wait for a fresh fix.
            val startMs = System.currentTimeMillis()
            val fresh = acquireLocation(
                maxAgeMillis = FRESH_LOCATION_MAX_AGE_MS,
            )
            val durationMs = System.currentTimeMillis() - startMs
            if (fresh != null) {
                updateLocationIfMoved(fresh)
                locationState.value = LocationState.Success
                analyticsTracker.logEvent(LocationFixResult("success", durationMs = durationMs, errorReason = null))
            } else if (userLocation.value == null) {
                locationState.value = LocationState.Error
                analyticsTracker.logEvent(LocationFixResult("error", durationMs = durationMs, errorReason = "timeout_or_unavailable"))
            } else {
                locationState.value = LocationState.Success
            }

            // This runs after every branch above, so a pull-to-refresh indicator is cleared
            // whether or not the fix succeeded.
            isRefreshing.value = false
        }
    }

    // A repeated grant while a fetch is still in flight is ignored.
    private fun handlePermissionResult(event: PermissionResultEvent) {
        if (event.isGranted) {
            // The guard needs both conditions. A grant after a fetch has finished, or after a
            // denial, still starts a new fetch.
            if (permissionState.value == PermissionState.Granted && fetchJob?.isActive == true) return
            permissionState.value = PermissionState.Granted
            fetchLocation(isRefresh = false, skipCachedPhase = event.skipCachedPhase)
        } else if (event.isPermanentlyDenied) {
            permissionState.value = PermissionState.PermanentlyDenied
        } else {
            permissionState.value = PermissionState.Denied
        }
    }

    private fun handleSetActive(event: SetActiveEvent) {
        if (event.isDetail) {
            // Entrar num detalhe significa desligar imediatamente o collector da listagem, descarregando recompositions da DB quando a listagem não está realmente visível.
            isDetailOpen.value = !event.active
        } else {
            isScreenActive.value = event.active
            // Ao retomar a tela, atualiza a localização se as condições de shouldRefreshOnResume forem cumpridas.
            if (event.active && shouldRefreshOnResume()) {
                // Resume uses a normal fetch with the cached phase, so a recent OS fix can appear
                // right away.
                fetchLocation(isRefresh = false)
            }
        }
    }

    // Clears the location-updating flag once new stops arrive, or after 10 s at most.
    private fun observeLocationUpdateCompletion() {
        viewModelScope.launch {
            nearbyStops.collect {
                // Any emission from nearbyStops clears the flag, including an unchanged or null
                // list.
                if (isLocationUpdating.value) isLocationUpdating.value = false
            }
        }
        viewModelScope.launch {
            // collectLatest restarts the 10-second timer whenever the flag is raised again.
            // Setting it to false cancels a pending timer.
            isLocationUpdating.collectLatest { updating ->
                if (updating) {
                    delay(10_000L)
                    isLocationUpdating.value = false
                }
            }
        }
    }

    // Refresh on resume only when a location is already known and no fetch is running.
    private fun shouldRefreshOnResume(): Boolean =
        permissionState.value == PermissionState.Granted &&
            userLocation.value != null &&
            fetchJob?.isActive != true

    // Only emit a geometry update if the user really moved to the new position, avoiding recompositions or redundant refreshes during spurious noise.
    // Treat the first location for this screen as a reset.
    // It should not be displayed as a location refresh for the user.
    internal fun updateLocationIfMoved(newLocation: GeoPoint): Boolean {
        val previous = userLocation.value
        // The first fix is always accepted. After that, a fix less than 30 m from the current one
        // is dropped, so jitter never restarts the stop query.
        if (previous != null && previous.distanceTo(newLocation) < MIN_UPDATE_DISTANCE_METERS) return false
        // The updating flag is raised only when a known location is replaced. The first fix does
        // not show as a location refresh.
        if (previous != null) isLocationUpdating.value = true
        userLocation.value = newLocation
        return true
    }

    fun onEvent(event: NearbyEvent) {
        when (event) {
            is PermissionResultEvent -> handlePermissionResult(event)
            is RetryLocationEvent   -> fetchLocation(isRefresh = false, skipCachedPhase = true)
            is RefreshLocationEvent -> fetchLocation(isRefresh = true, skipCachedPhase = true)
            is ToggleDirectionEvent -> {
                // Each toggle cycles Both → B → A → Both.
                directionFilter.value = when (directionFilter.value) {
                    DirectionFilter.Both -> DirectionFilter.B
                    DirectionFilter.A -> DirectionFilter.Both
                    DirectionFilter.B -> DirectionFilter.A
                }
            }
            is SetActiveEvent -> handleSetActive(event)
        }
    }

    // Departures for the given stops; the repository treats times before 04:00 as the previous service day.
    private fun departuresFor(stops: ImmutableList<NearbyStop>): Flow<ImmutableMap<String, ImmutableList<NearStopDeparture>>> =
        nearStopRepository.upcomingDeparturesFlow(stops.map { it.id })
}
