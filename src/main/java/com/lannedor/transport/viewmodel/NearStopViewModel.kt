/*
 * Exposes the next departures at one stop as a screen state stream. It picks a service date once,
 * asks the repository which calendar ids are active that day, and loads the stop's departures for
 * each set. Each result becomes empty content, content with UI models, or an error, and every
 * state except the error carries the stop name.
 */
package com.lannedor.transport.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lannedor.transport.data.Departure
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.departures.DepartureRepository
import app.departures.DepartureSource
import app.dispatch.EmptyStopContent
import app.dispatch.StopContent
import app.dispatch.StopError
import app.dispatch.StopLoading
import app.dispatch.StopUiState
import app.ui.model.NearStopDepartureUi

@HiltViewModel(assistedFactory = NearStopViewModel.Factory::class)
class NearStopViewModel @AssistedInject constructor(
    @Assisted private val stopId: String,
    @Assisted private val stopName: String,
    nearStopRepository: DepartureSource,
) : ViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(stopId: String, stopName: String): NearStopViewModel
    }

    val uiState: StateFlow<StopUiState> = run {
        // The injected source has to be a DepartureRepository, because its clock and flow methods
        // are used here; any other implementation fails this cast when the ViewModel is created.
        val repo = nearStopRepository as DepartureRepository
        val clock = repo.clock
        // Before 4:00 the previous date is used
        var date = LocalDate.now(clock)
        // At 02:30 the previous day is queried, and at 04:00 the current one; the date is not
        // recomputed while the ViewModel lives.
        if (LocalTime.now(clock).hour < 4) {
            date = date.minusDays(1)
        }
        // Day start is taken in the device zone, which may differ from the clock's zone.
        // (The repository takes the day start the same way.)
        // flatMapLatest cancels an unfinished departure load when the active calendar set changes.
        repo.serviceIdsFlow(date)
            .flatMapLatest { calendarIds ->
                repo.nextDeparturesFlow(stopId, date, calendarIds)
            }
            .map { departures ->
                if (departures.isEmpty()) {
                    EmptyStopContent(stopName)
                } else {
                    StopContent(stopName, departures.toUiModels())
                }
            }
            .catch { emit(StopError) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), StopLoading)
    }

    companion object {
        private fun ImmutableList<Departure>.toUiModels() = this
            .map {
                NearStopDepartureUi(it.trip, it.routeTag, it.stopName, it.routeType, it.direction, it.scheduledTime,
                    it.scheduledTimestamp, it.scheduleType)
            }
            .toImmutableList()
    }
}
