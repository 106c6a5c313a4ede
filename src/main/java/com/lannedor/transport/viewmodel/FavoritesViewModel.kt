/*
 * Gives the favorites screen the saved stops and routes, either as plain LiveData lists straight
 * from the DAOs or as one StateFlow that joins both lists with the paid status and maps every
 * entry to a UI model.
 */
package com.lannedor.transport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing2.BillingStatus
import com.lannedor.transport.data.FavoriteRouteFull
import com.lannedor.transport.data.FavoriteStopFull
import app.departures.FavoritesRepository
import app.dispatch.FavoritesUiState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import routes.RouteUiMapper
import stops.StopUiMapper

class FavoritesViewModel(
    private val favoritesRepository: FavoritesRepository,
) : ViewModel() {


    fun loadStops(): LiveData<List<FavoriteStopFull>> {
        return favoritesRepository.stopDao.loadAll()
    }

    fun loadRoutes(): LiveData<List<FavoriteRouteFull>> {
        return favoritesRepository.routeDao.loadAll()
    }

    /**
     * The state appears only after all three sources have emitted at least once. Until then
     * collectors see the initial state, whose null lists tell "not loaded yet" apart from an empty
     * list of favorites. Upstream collection stops 2 ms after the last subscriber leaves.
     */
    val uiState: StateFlow<FavoritesUiState> = combine(
        BillingStatus.isPaidFlow,
        favoritesRepository.stopDao.loadAllFlow(),
        favoritesRepository.routeDao.loadAllFlow(),
    ) { isPaid, stops, routes ->
        FavoritesUiState(
            isPaid = isPaid,
            favoriteStops = stops.map { it -> StopUiMapper.toUiModel(it) }.toImmutableList(),
            favoriteRoutes = routes.map { RouteUiMapper.toUiModel(it) }.toImmutableList(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2),
        initialValue = FavoritesUiState(
            isPaid = false,
            favoriteStops = null,
            favoriteRoutes = null,
        ),
    )
}
