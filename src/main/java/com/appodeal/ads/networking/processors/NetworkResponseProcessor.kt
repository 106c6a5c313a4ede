/*
 * Applies a JSON network response to shared SDK state. onResult first runs handlers chosen by the
 * request's type: caching, token, service events, targeting and refresh. Then, for any request, it
 * runs handlers keyed on response fields: index clearing, kids settings, user data, placements,
 * session dropping and segments. Most of these key handlers sit in runCatching, so an exception in
 * one is discarded and the later ones still run. Results go into global holders such as
 * TokenHolder, KidsSettings, SegmentRegistry and SegmentManager, and nothing is returned.
 */
package com.appodeal.ads.networking.processors

import android.content.Context
import com.appodeal.ads.KidsSettings
import com.appodeal.ads.RefreshRequest
import com.appodeal.ads.SessionRefresher
import com.appodeal.ads.TokenHolder
import com.appodeal.ads.UserDataHolder
import com.appodeal.ads.context.AppContextHolder
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.toMap
import com.appodeal.ads.network.IndexProvider
import com.appodeal.ads.network.NetworkResponse
import com.appodeal.ads.networking.BaseRequest
import com.appodeal.ads.networking.ResponseCache
import com.appodeal.ads.networking.ServicesEventRequest
import com.appodeal.ads.networking.TargetingRequest
import com.appodeal.ads.networking.TokenRequest
import com.appodeal.ads.segments.InAppPurchaseState
import com.appodeal.ads.segments.Segment
import com.appodeal.ads.segments.SegmentEntry
import com.appodeal.ads.segments.SegmentManager
import com.appodeal.ads.segments.SegmentRegistry
import com.appodeal.ads.services.ua.ServiceEvent
import com.appodeal.ads.services.ua.ServicesEventManager
import com.appodeal.ads.targeting.TargetingManagerHolder
import com.appodeal.ads.utils.session.SessionProvider
import kotlinx.coroutines.launch

internal class NetworkResponseProcessor(
    private val indexProvider: IndexProvider,
    private val contextProvider: AppContextHolder,
    private val servicesEventManager: ServicesEventManager,
    private val targetingParamsManager: TargetingManagerHolder,
) : ResponseProcessor {

    override fun onResult(request: BaseRequest, response: NetworkResponse.JsonResult) {
        // A response without a JSON body changes nothing at all.
        response.json?.let { jsonResult ->
            if (request is ResponseCache) {
                request.save(jsonResult)
            }

            // The token is kept both in memory and, as a string, in persistent storage, so both
            // hold the same value.
            if (request is TokenRequest) {
                jsonResult.optJSONObject("token")?.also { token ->
                    TokenHolder.token = token
                    TokenHolder.storage.value.saveToken(token.toString())
                }
            }

            if (request is ServicesEventRequest) {
                jsonResult.optJSONArray("service_events")?.also { eventsArray ->
                    val serviceEventsManger = servicesEventManager.manager
                    // An empty array still yields an empty list, which is passed to addEvents like
                    // any other.
                    val events = if (eventsArray.length() == 0) {
                        emptyList<ServiceEvent>()
                    } else {
                        val parsed = ArrayList<ServiceEvent>(eventsArray.length())
                        for (i in 0 until eventsArray.length()) {
                            // Array entries that are not JSON objects are skipped. Missing string
                            // fields come back from optString as empty strings.
                            val eventJson = eventsArray.optJSONObject(i) ?: continue
                            val id = eventJson.optString("id")
                            val serviceName = eventJson.optString("service_name")
                            val eventName = eventJson.optString("event_name")
                            val payload = eventJson.optJSONObject("event_payload").toMap()
                            parsed.add(ServiceEvent(id, eventName, serviceName, payload))
                        }
                        parsed
                    }
                    logInternal("ServicesEventManager", "add events: $events")
                    serviceEventsManger.events.addEvents(events)
                }
            }

            if (request is TargetingRequest) {
                jsonResult.optJSONObject("targeting_params")?.also { targetingParams ->
                    targetingParamsManager.targetingConfig.set(targetingParams)
                }
            }

            if (request is RefreshRequest) {
                // A refresh is triggered only when refresh is present and true. A missing field or
                // false does nothing.
                if (jsonResult.has("refresh") && jsonResult.optBoolean("refresh", false)) {
                    SessionRefresher.refresh()
                }
            }

            // Any failure while removing the index is swallowed by runCatching.
            if (jsonResult.has("clear_last_index") &&
                jsonResult.optBoolean("clear_last_index", false)
            ) {
                runCatching {
                    indexProvider.removeIndex()
                }
            }

            if (jsonResult.has("app_data")) {
                runCatching {
                    jsonResult.optJSONObject("app_data")?.let {
                        // optInt gives 0 for a missing or non-numeric size, and values of 0 or
                        // below leave the current adBoxSize unchanged.
                        it.optInt("ad_box_size")
                            .takeIf { size -> size > 0 }
                            ?.let { size -> KidsSettings.adBoxSize = size }
                    }
                }
            }

            if (jsonResult.has("for_kids")) {
                runCatching {
                    val forKids = jsonResult.optBoolean("for_kids", false)
                    // The effective value is compared before and after the assignment. A response
                    // that repeats the current setting does not refresh the session; a change from
                    // false to true, or back, does.
                    val wasForKids = KidsSettings.isForKids()
                    KidsSettings.forKids = forKids
                    if (wasForKids != KidsSettings.isForKids()) {
                        SessionRefresher.refresh()
                    }
                }
            }

            if (jsonResult.has("user_data")) {
                runCatching {
                    val userData = jsonResult.optJSONObject("user_data")
                    UserDataHolder.update(userData)
                    // The shared purchase state is created and stored on first use, so later reads
                    // find the same instance.
                    val purchaseState = InAppPurchaseState.instance
                        ?: InAppPurchaseState().also { InAppPurchaseState.instance = it }
                    if (userData != null && userData.has("inapp_amount")) {
                        purchaseState.inAppAmount = userData.optDouble("inapp_amount", 0.0).toFloat()
                        // Example: inapp_amount 4.99 sets hasInAppPurchases to true, while 0 or a
                        // non-numeric value gives 0.0 and false.
                        purchaseState.hasInAppPurchases = purchaseState.inAppAmount > 0f
                    }
                }
            }

            if (jsonResult.has("placements")) {
                runCatching {
                    jsonResult.optJSONArray("placements")?.let { placements ->
                        val map = SegmentRegistry.segmentsByKey
                        for (i in 0 until placements.length()) {
                            // getJSONObject throws on a non-object entry. runCatching then
                            // abandons the remaining placements and the listener pass below.
                            val seg = placements.getJSONObject(i)
                            Segment.fromJson(seg)?.also { segment ->
                                segment.lastSeen = map[segment.key]?.lastSeen ?: 0L
                                map[segment.key] = segment
                            }
                        }
                    }

                    // Controllers waiting on a placement name, with no placement or only the
                    // default one, get it resolved from the registry now that placements are
                    // loaded. The pending name is then cleared so it is not resolved again.
                    SegmentRegistry.listeners.forEach {
                        val observer = it.controller
                        val placementId = observer.pendingPlacementName
                        if (placementId != null &&
                            (observer.placement == null || observer.placement == Segment.DEFAULT)
                        ) {
                            observer.placement = SegmentRegistry.getOrCreate(placementId)
                            observer.pendingPlacementName = null
                        }
                    }
                }
            }

            if (jsonResult.has("session_drop_store") &&
                jsonResult.optBoolean("session_drop_store", false)) {
                runCatching {
                    val sessionTracker = SessionProvider.instance.sessionTracker
                    // Dropping runs asynchronously on the tracker's scope, so the log line below
                    // can be written before dropSessions finishes.
                    sessionTracker.scope.launch {
                        sessionTracker.dropSessions()
                    }
                    logInternal("SessionTracker", "Sessions cleared")
                }
            }

            // active_segment takes precedence; the segments array is read only when active_segment
            // is absent.
            if (jsonResult.has("active_segment")) {
                runCatching {
                    SegmentManager.updateActive(
                        contextProvider.context.applicationContext,
                        jsonResult.optJSONObject("active_segment")
                    )
                }
            } else if (jsonResult.has("segments")) {
                runCatching {
                    val context: Context = contextProvider.context.applicationContext
                    val segmentsArray = jsonResult.optJSONArray("segments")
                    val segments = SegmentManager.segments
                    // Existing entries are cleared only when an array is present. An empty array
                    // therefore removes every segment before update runs.
                    if (segmentsArray != null) {
                        segments.clear()
                        for (i in 0 until segmentsArray.length()) {
                            segmentsArray.optJSONObject(i)?.let {
                                // Non-object array entries are skipped, so the list may end up
                                // shorter than the array.
                                segments.add(SegmentEntry(it))
                            }
                        }
                        // update is called with an empty callback, so nothing here waits on its
                        // result.
                        SegmentManager.update(context) { }
                    }
                }
            }
        }
    }
}
