/*
 * Delivers analytics events to registered services off the calling thread. Registered objects
 * collect in a state flow set; each log call launches a coroutine that merges general and event
 * parameters, truncates strings, waits until the set is non-empty, then passes the event to each
 * member that is an SdkAnalyticsService.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.SdkAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class SdkAnalyticsImpl : SdkAnalytics {

    /**
     * SupervisorJob keeps one failed event coroutine from cancelling the scope for later events.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val services = MutableStateFlow(emptySet<Any>())

    private var generalParamsProvider: () -> Map<String, Any?> = { emptyMap() }

    // String values are cut to MAX_STRING_LENGTH characters, other values pass unchanged
    private fun truncateParams(params: Map<String, Any?>): Map<String, Any?> {
        return params.map { (key, value) ->
            key to ((value as? String)?.take(MAX_STRING_LENGTH) ?: value)
        }.toMap()
    }

    private companion object {
        private const val MAX_STRING_LENGTH = 100
    }

    override fun registerServices(services: List<Any>) {
        runCatching {
            // Set union drops objects that are already registered, compared by equality.
            this.services.update { set ->
                set + services
            }
        }
    }

    override fun setGeneralParamsProvider(params: () -> Map<String, Any?>) {
        generalParamsProvider = params
    }

    override fun log(eventName: String, params: Map<String, Any?>) {
        // The general params provider is read when the coroutine runs, not when log is called;
        // event params win over general ones with the same key.
        scope.launch {
            truncateParams(
                generalParamsProvider.invoke() + params
            ).let { truncatedParams ->
                services.first {
                    it.isNotEmpty()
                }.forEach { service ->
                    if (service is SdkAnalyticsService) {
                        service.log(eventName, truncatedParams)
                    }
                }
            }
        }
    }

    override fun internalEvent(provider: () -> Map<String, Any?>) {
        scope.launch {
            provider()
        }
    }
}
