/*
 * Stores reader events locally and uploads them, running the work on a background coroutine scope
 * owned by each monitor. processEvents records the keys of grouped events and saves every event.
 * It then loads what is stored under the name and uploads it, and it uploads events whose save
 * threw directly. Before an upload, events are marked as sending. Afterwards grouped events are
 * deleted and ungrouped ones are unmarked and saved again, or all are unmarked if the send failed.
 */
package io.bidmachine.analytics.internal.monitor

import com.explorestack.protobuf.Struct
import io.bidmachine.analytics.ReaderConfig
import io.bidmachine.analytics.internal.dispatcher.DispatcherProvider
import io.bidmachine.analytics.internal.event.Event
import io.bidmachine.analytics.internal.storage.EventStorage
import io.bidmachine.analytics.internal.upload.UploadRequest
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class AnalyticsMonitor(
    dispatcherProvider: DispatcherProvider,
    private val config: MonitorConfig,
    private val storage: EventStorage
) {

    private val monitorName: String = config.readerConfig.name

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope's other coroutines.
     */
    private val scope: CoroutineScope = CoroutineScope(
        CoroutineName("AnalyticsMonitor: ${config.readerConfig.name}") +
                SupervisorJob() +
                dispatcherProvider.dispatcher()
    )

    /**
     * Returns the reader config's name, not the upload settings.
     */
    val settings: String
        get() = monitorName

    fun processEvents(name: String, events: List<Event>) {
        scope.launch {
            // Only events with a groupId have their keys recorded under name, and an exception
            // here is swallowed by runCatching.
            insertEvents(name, events.filter { it.groupId != null })
            // Events that could not be stored are uploaded right away.
            val failedEvents = events.filter {
                // The filter saves each event as a side effect and keeps the ones whose save
                // threw.
                saveEvent(it).isFailure
            }
            loadEvents(name)
            if (failedEvents.isNotEmpty()) {
                uploadEvents(failedEvents)
            }
        }
    }

    private fun insertEvents(name: String, events: List<Event>): Result<Any?> {
        return runCatching {
            storage.insertKeys(name, events.map { it.key })
        }
    }

    /**
     * Uploads only when the load succeeds with a non-empty list, and exceptions come back as a
     * failed Result.
     */
    private suspend fun loadEvents(name: String): Result<Any?> {
        return runCatching {
            storage.load(name).onSuccess { events ->
                if (events.isNotEmpty()) uploadEvents(events)
            }
        }
    }

    private fun saveEvent(event: Event): Result<Any?> {
        return runCatching {
            // Grouped events are always inserted as new rows, while ungrouped events are matched
            // by source and key.
            if (event.groupId != null) {
                return@runCatching storage.insert(event)
            }
            val cachedEvent = storage.find(event.source, event.key).getOrNull()
                ?: return@runCatching storage.insert(event)
            // If uniqueOnly is true and the content is equal, changed is false; otherwise changed
            // is true.
            storage.update(
                event.copy(
                    id = cachedEvent.id,
                    changed = !config.readerConfig.uniqueOnly || event.content != cachedEvent.content
                )
            )
        }
    }

    private suspend fun uploadEvents(events: List<Event>) {
        // Nothing is sent unless marking succeeds, and await suspends the caller until the send
        // finishes.
        storage.markSending(events).onSuccess {
            scope.async {
                val result = UploadRequest(
                    config.readerConfig.url,
                    config.readerConfig.name,
                    config.payload,
                    events,
                    config.settings
                ).send()
                result.onSuccess {
                    events.filter { it.groupId != null }
                        .also { storage.delete(it) }
                    // Ungrouped events stay stored, so saveEvent takes the find-and-update path
                    // for them.
                    events.filter { it.groupId == null }
                        .also { storage.unmark(it) }
                        .forEach { saveEvent(it) }
                }
                if (result.isFailure) {
                    storage.unmark(events)
                }
                result
            }.await()
        }
    }

    /**
     * Configuration of a single monitor.
     */
    class MonitorConfig(
        val readerConfig: ReaderConfig,
        private val name: String,
        val payload: Struct,
        val settings: UploadRequest.Settings,
    )
}
