package com.lannedor.transport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing2.BillingStatus
import com.lannedor.transport.data.RouteEntity
import com.lannedor.transport.data.StopEntity
import app.departures.FavoritesRepository
import departures.FavoritesRepositoryImpl
import dispatch.ClosePath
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


    fun loadStops(): LiveData<List<StopEntity>> {
        return (favoritesRepository as FavoritesRepositoryImpl).stopDao.loadAll()
    }

    fun loadRoutes(): LiveData<List<RouteEntity>> {
        return (favoritesRepository as FavoritesRepositoryImpl).routeDao.loadAll()
    }

    /**
     * Emits only after the paid flag and both favorites tables have each produced a value; until
     * then subscribers see the initial state.
     */
    val uiState: StateFlow<ClosePath> = combine(
        BillingStatus.isPaidFlow,
        (favoritesRepository as FavoritesRepositoryImpl).stopDao.loadAllFlow(),
        (favoritesRepository as FavoritesRepositoryImpl).routeDao.loadAllFlow(),
    ) { isPaid, stops, routes ->
        ClosePath(
            isPro = isPaid,
            stops = stops.map { it -> RouteUiMapper.toUiModel(it) }.toImmutableList(),
            routes = routes.map { StopUiMapper.toUiModel(it) }.toImmutableList(),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2),
        initialValue = ClosePath(
            isPro = false,
            stops = null,
            routes = null,
        ),
    )
}
