/*
 * Starts one collection of events in the given scope and adds the ids of each published list to
 * seenSources. The mapping and the set update run on IO. Each catch ends the collection quietly on
 * an upstream error.
 */
package com.appodeal.ads.services.ua

import com.appodeal.ads.services.ServiceValidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Tracks the [ServiceEvent]s published to [events] and keeps their ids in [seenSources].
 */
internal class UaEventTracker(scope: CoroutineScope, servicesSolution: ServiceValidator) {

    internal val ServiceValidator = servicesSolution

    /**
     * With replay 1, a late collector still gets the last list, and emit suspends when the buffer
     * is full instead of dropping lists.
     */
    val events = MutableSharedFlow<List<ServiceEvent>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /** Ids of the events delivered so far. */
    private val seenSources = mutableSetOf<Any>()

    /**
     * The ids go into a set, so an id published twice is stored once.
     */
    init {
        events
            .onEach { }
            .flowOn(Dispatchers.Main)
            .catch { }
            .map { list -> list.map { event -> event.id } }
            .onEach { ids -> seenSources += ids }
            .flowOn(Dispatchers.IO)
            .catch { }
            .launchIn(scope)
    }

}
