/*
 * Wraps one ad network's ad for a single ad request. Most ad properties are read straight from
 * adData. Loading checks campaign frequency caps and the network's availability first. It then
 * initializes the network, or creates the unified ad, params and callback and posts an
 * AdUnitLoadTask to the main handler. Impressions and clicks write to campaign preferences storage
 * and to the in-memory CampaignFrequency.campaignFrequencyMap, and later loadAd calls read both
 * back to decide whether a capped campaign may load again. Subclasses supply the network-specific
 * objects through the three abstract factory methods.
 */
package com.appodeal.ads

import android.content.pm.PackageManager
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.context.AppContextHolder
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.storage.CampaignStorageKey
import com.appodeal.ads.unified.UnifiedAd
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.utils.Log
import com.appodeal.ads.utils.campaign_frequency.CampaignData
import com.appodeal.ads.utils.campaign_frequency.CampaignFrequency
import com.appodeal.ads.utils.session.SessionManager
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tasks.AdUnitLoadTask

/**
 * Base for per-format ad objects; the four type parameters tie the request, unified ad, its params
 * and its callback to one ad format so the factory methods return matching types.
 */
abstract class AdObject<AdRequestType : AdRequest2, UnifiedAdType : UnifiedAd, UnifiedAdParamsType : UnifiedAdParams, UnifiedAdCallbackType : UnifiedAdCallback>(
    val adRequest: AdRequestType,
    val adNetwork: AdNetwork,
    val adData: AdData,
    val defaultLoadingTimeout: Int,
) : ClickState {

    /**
     * Stays null until loadAdUnit creates it; onDestroy, onAdImpression and onAdClicked use safe
     * calls, so calling them before a load skips the network call.
     */
    var unifiedAd: UnifiedAdType? = null
    var unifiedAdParams: UnifiedAdParamsType? = null
    var unifiedAdCallback: UnifiedAdCallbackType? = null
    /**
     * Set by loadAd only when adData carries a valid "freq" object; while null, impression and
     * click tracking for campaigns is skipped.
     */
    var campaignFrequency: CampaignFrequency? = null
    var impressionLevelData: ImpressionLevelData? = null
    override val status: String
        get() = adData.status
    var requestTime = 0L
    var clickTime = 0L
    /**
     * Zero means the event has not happened yet; onAdImpression and onAdClicked set these only on
     * the first call, so repeated events keep the first timestamp.
     */
    var impressionTime = 0L
    var finishTime = 0L
    var shown = false
    val pendingAds: MutableList<Any> = mutableListOf()

    override val impressionInterval
        get() = adData.impressionInterval

    override val isMuted: Boolean?
        get() = adData.isMuted

    /**
     * Starts as the network's name but may be replaced by the demand source reported in
     * updateImpressionLevelData.
     */
    var networkName = adNetwork.name

    open val impressionId: String
        get() = adRequest.impressionId()

    var priority = 1

    override val id: String
        get() = adData.id

    override val adUnitName: String
        get() = adData.adUnitName

    override val requestResult: RequestResult?
        get() = adData.requestResult

    override val ecpm: Double
        get() = adData.ecpm

    override val isAsync: Boolean
        get() = adData.isAsync

    override val expTime: Long
        get() = adData.expTime

    override val shouldGetNetworkEcpm: Boolean
        get() = adData.shouldGetNetworkEcpm

    override val shouldUseExactEcpm: Boolean
        get() = adData.useExactEcpm

    override val isPrecache: Boolean
        get() = adData.isPrecache

    override val mediatorName: String
        get() = adData.mediatorName

    override val jsonData: JSONObject
        get() = adData.jsonData

    /**
     * Non-positive values fall back to the default, e.g. adData.loadingTimeout 0 with
     * defaultLoadingTimeout 30000 gives 30000, while 15000 gives 15000.
     */
    override val loadingTimeout: Int
        get() = adData.loadingTimeout.takeIf { it > 0 } ?: defaultLoadingTimeout

    open fun onDestroy() {
        unifiedAd?.onDestroy()
    }

    fun hasPendingAds(): Boolean = pendingAds.isNotEmpty()

    /**
     * Order of gates: campaign caps, then network availability, then either network initialization
     * or a direct loadAdUnit; each gate that fails reports through the request callback and
     * returns.
     */
    fun loadAd(activity: AppContextHolder, adRequest: AdRequestType, loadRequest: LoadRequest) {
        // The cast throws ClassCastException if the load request's callback is not a
        // DefaultSettingsHolder.
        val callback = (loadRequest.callback as DefaultSettingsHolder)
        // Cap checks
        val freq = adData.jsonData.optJSONObject("freq")
        // Without a "freq" object no capping applies and campaignFrequency keeps its previous
        // value.
        if (freq != null) {
            val packageName = adData.jsonData.optString("package")
            // A missing campaign_id, image_id, impressions, period or cap_type throws inside this
            // try, is logged, and leaves campaignFrequency null, so the ad loads uncapped.
            campaignFrequency = try {
                val campaignId = freq.getInt("campaign_id").toString()
                val imageId = freq.getInt("image_id").toString()
                val impressions = freq.getInt("impressions")
                val period = freq.getInt("period")
                // Defaults disable these caps: session -1 fails the session > 0 test below, and
                // interval 0 fails the interval > 0 test.
                val session = freq.optInt("session", -1)
                val interval = freq.optInt("interval", 0)
                freq.optBoolean("per_app", false)
                val stopAfterInstall = freq.optBoolean("stop_after_install", false)
                val stopAfterClick = freq.optBoolean("stop_after_click", false)
                // 2: capped per image, 1: capped per campaign
                val capType = if (freq.getString("cap_type") == "image") 2 else 1
                CampaignFrequency(
                    packageName,
                    campaignId,
                    imageId,
                    capType,
                    impressions,
                    period,
                    session,
                    interval,
                    stopAfterInstall,
                    stopAfterClick
                )
            } catch (t: Throwable) {
                Log.log(t)
                null
            }
            // Local copy of the property lets Kotlin smart-cast it to non-null for the checks
            // below.
            val campaignFrequency = campaignFrequency
            if (campaignFrequency != null) {
                val session = campaignFrequency.session
                val impressions = campaignFrequency.impressions
                val campaign = campaignFrequency.campaign
                val packageName = campaignFrequency.packageName
                val imageId = campaignFrequency.imageId
                val campaignId = campaignFrequency.campaignId
                val context = activity.context.applicationContext
                var canLoadCampaign: Boolean
                // Any exception while checking is logged and the load is allowed.
                try {
                    canLoadCampaign = true
                    // Labeled block so each cap that blocks the load can leave early with
                    // return@check and skip the remaining checks.
                    run check@{
                        if (packageName != null && campaignFrequency.isStopAfterInstall) {
                            try {
                                // getApplicationInfo succeeds only when the package is installed;
                                // NameNotFoundException means it is not, and the check continues.
                                context.packageManager.getApplicationInfo(packageName, 0)
                                Log.log(
                                    "CampaignFrequency",
                                    "Can Load Campaign",
                                    "$campaignId skipped: $packageName is already installed"
                                )
                                canLoadCampaign = false
                                return@check
                            } catch (ignored: PackageManager.NameNotFoundException) {}
                        }
                        if (campaignFrequency.isStopAfterClick) {
                            // onAdClicked stores the click time under the campaign id; the default
                            // -1 means no click was recorded.
                            val campaignClickId = CampaignData.keyValueStorage.preferencesStorage
                                .getPreferences(CampaignStorageKey.CampaignFrequencyClicks)
                                .getLong(campaign.id, -1L)
                            if (campaignClickId != -1L) {
                                Log.log(
                                    "CampaignFrequency",
                                    "Can Load Campaign",
                                    "$campaignId skipped: already clicked"
                                )
                                canLoadCampaign = false
                                return@check
                            }
                        }
                        // Collects the stored impression minutes (epoch minutes written by
                        // onAdImpression) and tracks the latest one in currentMinute for the
                        // interval check.
                        val minutesList: MutableList<Int> = ArrayList()
                        val campaignData = campaign.loadData()
                        var currentMinute = 0
                        // Per-image capping (2) reads only this image's stored minutes and
                        // in-memory count; per-campaign capping (1) reads every image array and
                        // sums all in-memory image counts; impressionsDone is only what this
                        // process counted.
                        val impressionsDone: Int = when (campaignFrequency.capType) {
                            2 -> {
                                if (campaignData != null && campaignData.has(imageId)) {
                                    val timestamps = campaignData.getJSONArray(imageId)
                                    for (i in 0 until timestamps.length()) {
                                        val minute = timestamps.getInt(i)
                                        minutesList.add(minute)
                                        if (minute > currentMinute) {
                                            currentMinute = minute
                                        }
                                    }
                                }
                                val campaignFrequencyMap =
                                    CampaignFrequency.campaignFrequencyMap[campaignId]
                                campaignFrequencyMap?.get(imageId) ?: 0
                            }
                            1 -> {
                                if (campaignData != null) {
                                    val imageIterator: MutableIterator<String> = campaignData.keys()
                                    while (imageIterator.hasNext()) {
                                        val timestamps = campaignData.getJSONArray(imageIterator.next())
                                        for (i in 0 until timestamps.length()) {
                                            val minute = timestamps.getInt(i)
                                            minutesList.add(minute)
                                            if (minute > currentMinute) {
                                                currentMinute = minute
                                            }
                                        }
                                    }
                                }
                                val campaignFrequencyMap =
                                    CampaignFrequency.campaignFrequencyMap[campaignId]
                                if (campaignFrequencyMap != null) campaignFrequencyMap.values.sum() else 0
                            }
                            else -> 0
                        }
                        // Epoch minutes, the same unit onAdImpression stores, so period and
                        // interval are compared in minutes.
                        val currentMinutes = System.currentTimeMillis() / 1000L / 60L
                        // Example: now 1000, period 60 gives 940; stored minutes 930, 950 and 990
                        // count as 2 impressions in the window.
                        val campaignTimeMinutes = currentMinutes - campaignFrequency.period
                        var impressionsCount = 0
                        for (minute in minutesList) {
                            if (minute >= campaignTimeMinutes) {
                                impressionsCount += 1
                            }
                        }
                        // With impressions 2 and the count of 2 above, 2 < 2 is false and the load
                        // is blocked.
                        canLoadCampaign = canLoadCampaign && impressionsCount < impressions
                        if (session > 0) {
                            canLoadCampaign = canLoadCampaign && impressionsDone < session
                        }
                        val campaignInterval = campaignFrequency.interval
                        val intervalTimeMinutes =
                            System.currentTimeMillis() / 1000L / 60L - campaignInterval
                        // Example: latest impression at minute 995 and interval 10; at minute 1000
                        // the bound is 990, so 995 < 990 fails and loading waits until minute
                        // 1006.
                        if (campaignInterval > 0) {
                            canLoadCampaign = canLoadCampaign && currentMinute < intervalTimeMinutes
                        }
                        // Only one reason is logged, taken in the order interval, session, window
                        // count, even when several caps are hit.
                        if (!canLoadCampaign) {
                            when {
                                campaignInterval > 0 && currentMinute >= intervalTimeMinutes -> {
                                    Log.log(
                                        "CampaignFrequency",
                                        "Can Load Campaign",
                                        "$campaignId skipped: impression limit per interval was reached"
                                    )
                                }
                                session > 0 && impressionsDone >= session -> {
                                    Log.log(
                                        "CampaignFrequency",
                                        "Can Load Campaign",
                                        "$campaignId skipped: impression limit per session was reached"
                                    )
                                }
                                impressionsCount >= impressions -> {
                                    Log.log(
                                        "CampaignFrequency",
                                        "Can Load Campaign",
                                        "$campaignId skipped: impression limit was reached"
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.log(e)
                    canLoadCampaign = true
                }
                // A blocked campaign removes the first entry in adObjects with this id, or else
                // this object from loadingObjects, then reports Canceled without touching the
                // network.
                if (!canLoadCampaign) {
                    var removed = false
                    for (adType in adRequest.adObjects) {
                        if (adType.id == id) {
                            adRequest.adObjects.remove(adType)
                            removed = true
                            // Breaking right after remove keeps the loop from iterating a list it
                            // has just changed.
                            break
                        }
                    }
                    if (!removed) {
                        adRequest.loadingObjects.remove(this)
                    }
                    callback.onLoadFailed(LoadingError.Canceled)
                    return
                }
            }
        }
        // A non-null error is reported synchronously, unlike the posted failures for bad params
        // below.
        val error = adNetwork.verifyLoadAvailability(adRequest.adType())
        if (error != null) {
            callback.onLoadFailed(error)
            return
        }
        // One tracker is passed to both initialization and unit loading so both steps share the
        // same network and session.
        val tracker = AdLoadTracker(AdNetworkInfo(adNetwork.name), SessionManager.session)
        if (!adNetwork.isInitialized) {
            val initializeCallback = InitializeCallback(
                adObject = this,
                activity = activity,
                adRequest = adRequest,
                callback = loadRequest,
                tracker = tracker
            )
            // Null init params mean the ad unit JSON is unusable; the failure is posted to the
            // main handler and the network is not initialized.
            val params =
                adNetwork.getInitializeParams(adData.jsonData) ?: run {
                    MainHandler.handler.post {
                        callback.onLoadFailed(LoadingError.IncorrectAdunit)
                    }
                    return
                }
            adNetwork.initialize(activity, params, tracker, initializeCallback)
        } else {
            loadAdUnit(activity, adRequest, loadRequest, tracker)
        }
    }

    /**
     * Does the work only when adData has no request result yet; otherwise it returns without
     * loading.
     */
    fun loadAdUnit(
        activity: AppContextHolder,
        adRequest: AdRequestType,
        loadRequest: LoadRequest,
        tracker: AdLoadTracker
    ) {
        val requestResult = adData.requestResult
        if (requestResult == null) {
            // A null from the subclass factory is reported as IncorrectAdunit on the main handler.
            unifiedAd = createUnifiedAd(adNetwork)
            if (unifiedAd == null) {
                MainHandler.handler.post {
                    (loadRequest.callback as DefaultSettingsHolder).onLoadFailed(LoadingError.IncorrectAdunit)
                }
                return
            }

            // Params and callback are set before the task is posted, so AdUnitLoadTask can rely on
            // them being present.
            unifiedAdParams = createUnifiedAdParams()
            unifiedAdCallback = createUnifiedAdCallback()
            try {
                // This local, the network-built params, shadows the field and is what the task
                // receives; the field keeps the subclass-created params.
                val unifiedAdParams = adNetwork.getAdUnitParams(activity, this, tracker)
                MainHandler.handler.post(
                    AdUnitLoadTask(this, activity, unifiedAdParams, loadRequest, adRequest)
                )
            } catch (t: Throwable) {
                val callback = loadRequest.callback as DefaultSettingsHolder
                Log.log(t)
                // JSON parsing failures in the ad unit data map to IncorrectAdunit; any other
                // throwable maps to InternalError, both reported synchronously.
                if (t is JSONException) {
                    callback.onLoadFailed(LoadingError.IncorrectAdunit)
                } else {
                    callback.onLoadFailed(LoadingError.InternalError)
                }
            }
        }
    }

    /**
     * Returning null signals that this network cannot produce the ad, which loadAdUnit reports as
     * IncorrectAdunit.
     */
    abstract fun createUnifiedAd(adNetwork: AdNetwork): UnifiedAdType?

    abstract fun createUnifiedAdParams(): UnifiedAdParamsType

    abstract fun createUnifiedAdCallback(): UnifiedAdCallbackType

    /**
     * Sends an analytics event for every call, stores the data only when it is marked final, and
     * with exact eCPM enabled overwrites id, networkName and eCPM only with non-empty or positive
     * values.
     */
    fun updateImpressionLevelData(data: ImpressionLevelData?) {
        AppodealAnalytics.internalEvent(ImpressionLevelEvent(this, data))
        if (data?.isFinalIld == true) {
            impressionLevelData = data
        }
        if (adData.useExactEcpm && data != null) {
            data.id?.takeIf { it.isNotEmpty() }?.let { adData.id = it }
            data.demandSource?.takeIf { it.isNotEmpty() }?.let { networkName = it }
            // A reported eCPM of 0 or less keeps the previous adData.ecpm.
            data.ecpm?.takeIf { it > 0 }?.let { adData.ecpm = it }
        }
    }

    /**
     * Records the impression for frequency capping in two places: the stored minute list, read by
     * later loadAd window and interval checks, and the in-memory count used as impressionsDone.
     */
    fun onAdImpression() {
        campaignFrequency?.let { campaignFrequencyData ->
            val campaign = campaignFrequencyData.campaign
            val campaignId = campaignFrequencyData.campaignId
            val imageId = campaignFrequencyData.imageId
            AppContextHolder.instance.context.applicationContext

            try {
                // A campaign with no stored data starts from an empty object, so its first
                // impression creates the image's array.
                var campaignData = campaign.loadData()
                if (campaignData == null) campaignData = JSONObject()
                try {
                    val timestamps = if (campaignData.has(imageId)) {
                        campaignData.getJSONArray(imageId)
                    } else {
                        JSONArray()
                    }
                    // Appends the current epoch minute, e.g. minute 1000 added to [950, 990] gives
                    // [950, 990, 1000].
                    timestamps.put(System.currentTimeMillis() / 1000L / 60L)
                    campaignData.put(imageId, timestamps)
                } catch (e: Exception) {
                    Log.log(e)
                }
                try {
                    // Serialized before launching so the coroutine writes this moment's content,
                    // even if campaignData changes later.
                    val campaignDataString = campaignData.toString()
                    val preferencesStorage = CampaignData.keyValueStorage.preferencesStorage
                    // The write runs in the storage scope's coroutine, so a loadAd right after may
                    // still read the old stored data.
                    preferencesStorage.scope.value.launch {
                        preferencesStorage.getPreferences(CampaignStorageKey.CampaignFrequency)
                            .edit()
                            .putString(campaign.id, campaignDataString)
                            .apply()
                    }
                } catch (e: Exception) {
                    Log.log(e)
                }
                val campaignFrequencyMap = CampaignFrequency.campaignFrequencyMap
                // First impression of a campaign creates its image map and registers it before
                // counting.
                val campaignFrequencyImageMap = if (campaignFrequencyMap.containsKey(campaignId)) {
                    campaignFrequencyMap[campaignId]
                } else {
                    HashMap<String, Int>().also { campaignFrequencyMap[campaignId] = it }
                }
                val impressionCount = campaignFrequencyImageMap?.get(imageId)
                // Example: a count of 2 for this image becomes 3; an image with no entry becomes
                // 1.
                campaignFrequencyImageMap!![imageId] = (impressionCount ?: 0) + 1
            } catch (e: Exception) {
                Log.log(e)
            }
        }
        unifiedAd?.onImpression()
        if (impressionTime == 0L) {
            impressionTime = System.currentTimeMillis()
        }
    }

    /**
     * Stores the click time in milliseconds under the campaign id; any stored value other than -1
     * makes loadAd skip campaigns marked stop_after_click.
     */
    fun onAdClicked() {
        campaignFrequency?.let { cf ->
            try {
                val campaignId = cf.campaign.id
                val currentTimeMillis = System.currentTimeMillis()
                val preferencesStorage = CampaignData.keyValueStorage.preferencesStorage
                // Timestamp is captured before the launch, so the stored time is the click time
                // rather than the write time.
                preferencesStorage.scope.value.launch {
                    preferencesStorage.getPreferences(CampaignStorageKey.CampaignFrequencyClicks)
                        .edit()
                        .putLong(campaignId, currentTimeMillis)
                        .apply()
                }
            } catch (e: Exception) {
                Log.log(e)
            }
        }
        unifiedAd?.onClicked()
        if (clickTime == 0L) {
            clickTime = System.currentTimeMillis()
        }
    }

    /**
     * Posts destruction to the main handler, so it runs later on the main thread rather than
     * before this method returns.
     */
    fun destroyOnMainThread() {
        MainHandler.handler.post {
            onDestroy()
        }
    }
}
