/*
 * One Runnable stands in for many posted tasks. Each instance carries a kind code and two captured
 * values, and run casts them to the types that kind expects. Most kinds pass the pair unchanged to
 * a static helper. The expanded branches hand a reporting event to listeners, clear a throttle
 * flag before running a queued runnable, and build and start banner loads for two ad networks. Any
 * code above 28 falls to the last branch, so that banner display step still runs. A mismatched
 * receiver or argument throws ClassCastException.
 */
package app.dispatch5

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.WindowInsets
import android.widget.RelativeLayout

import bannerads.BannerAdView
import bannerads.BannerLoadRequest
import bannerads.BannerRequestBuilder

import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.N5
import com.inmobi.media.Uk
import com.inmobi.media.V1
import com.inmobi.media.V2
import com.inmobi.media.W1
import com.inmobi.media.ak
import com.inmobi.media.l1_2
import com.inmobi.media.m3_2
import com.inmobi.media.nh_2
import com.inmobi.media.oh_2
import com.inmobi.media.pi_2
import com.inmobi.media.xk
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.unity3d.services.store.core.api.Store

import events.ReportEvent

import io.bidmachine.AdPlacementConfig
import io.bidmachine.PriceFloorParams

import kotlin.NoWhenBranchMatchedException

import logging.SdkLog

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView
import net.pubnative.lite.sdk.selnoto.CloseButtonListener

import org.bidon.sdk.adapter.AdEvent
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.ads.banner.BannerManager
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.bidon.sdk.ads.banner.`BannerManager$showAd$1$2`
import org.bidon.sdk.ads.banner.BannerView
import org.bidon.sdk.ads.banner.helper.DeviceInfo
import org.bidon.sdk.config.BidonError
import org.bidon.sdk.stats.models.BidType
import org.json.JSONException
import org.json.JSONObject

import reportevents.ReportingEventTypes
import reportevents.ReportingListener

import reporting.ReportingDispatcher

import scheduling.ThrottledRunner

import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

/** Runnable whose body is selected by [kind]. */
class CaseRunnable(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> N5.a(receiver as Int?, argument as Context)
            1 -> N5.b(receiver as WindowInsets, argument as Context)
            2 -> N5.a(receiver as Map<Any?, Any?>, argument as Context)
            // Kinds 3 to 7 call overloads that share a name and receiver type, so the cast
            // argument type alone picks which one runs.
            3 -> Uk.a(receiver as Uk, argument as V1)
            4 -> Uk.a(receiver as Uk, argument as AdMetaInfo)
            5 -> Uk.a(receiver as Uk, argument as xk)
            6 -> Uk.a(receiver as Uk, argument as InMobiAdRequestStatus)
            7 -> Uk.a(receiver as Uk, argument as String)
            8 -> W1.a(receiver as W1, argument as RelativeLayout)
            9 -> ak.a(receiver as Intent, argument as Context)
            10 -> l1_2.a(receiver as l1_2, argument as pi_2)
            11 -> l1_2.a(receiver as l1_2, argument as xk)
            12 -> m3_2.a(receiver as V2, argument as m3_2)
            13 -> oh_2.a(receiver as (Any?) -> Unit, argument as nh_2)
            14 -> pi_2.d(receiver as pi_2, argument as String)
            15 -> Store.a(receiver as Int?, argument as String)
            16 -> MRAIDNativeFeatureProvider.b(receiver as MRAIDNativeFeatureProvider, argument as String)
            17 -> InMobiSdk.b(receiver as SdkInitializationListener, argument as String)
            18 -> HyBidAdvertisingId.b(receiver as HyBidAdvertisingId, argument as HyBidAdvertisingId.Listener)
            19 -> PNBitmapDownloader.a(receiver as PNBitmapDownloader, argument as Bitmap)
            20 -> PNBitmapDownloader.b(receiver as PNBitmapDownloader, argument as Exception)
            21 -> HyBidEndCardView.b(receiver as HyBidEndCardView, argument as CloseButtonListener)
            22 -> (receiver as com.vallania.sdk.base.common.executor.p_2).a(argument)
            23 -> {
                // Kind 23 delivers one report event to every registered listener whose payload
                // carries a non-empty event type.
                val dispatcher = receiver as ReportingDispatcher
                val payload = (argument as ReportEvent).payload as JSONObject
                val listeners = dispatcher.listeners
                var index = 0
                // The size is read again on every pass and checked again before access, so the
                // loop copes with the list shrinking between iterations.
                while (index < listeners.size) {
                    // Each listener has its own try, so an exception from one is logged and
                    // delivery goes on to the next.
                    try {
                        if (index < listeners.size && (listeners[index] as ReportingListener?) != null) {
                            var eventType: String? = null
                            var type: String?
                            try {
                                // A missing or non-string event_type logs a failure and leaves the
                                // type null, so that listener is skipped.
                                type = payload.getString("event_type")
                            } catch (e: JSONException) {
                                SdkLog.logFailure("ReportingEvent", e.message, null)
                                type = null
                            }
                            // For example, a payload of {"event_type":"init"} is delivered, but {}
                            // or {"event_type":""} is not.
                            if (!TextUtils.isEmpty(type)) {
                                try {
                                    eventType = payload.getString("event_type")
                                } catch (e: JSONException) {
                                    SdkLog.logFailure("ReportingEvent", e.message, null)
                                }
                                if (eventType!!.equals("init")) {
                                    val initType = ReportingEventTypes.initType
                                }
                                (listeners[index] as ReportingListener).onEvent(argument as ReportEvent)
                            }
                        }
                    } catch (e: Exception) {
                        SdkLog.logException("exception - " + ReportingDispatcher::class.java.simpleName, e.toString())
                    }
                    index++
                }
            }
            // Kind 24 releases a throttled slot and then runs the queued work.
            24 -> {
                val runner = receiver as ThrottledRunner
                val runnable = argument as Runnable?
                runner.pending.set(false)
                if (runnable != null) {
                    runnable.run()
                }
            }
            // Kind 25 builds and starts a banner load request from the auction parameters.
            25 -> {
                val bannerImpl = receiver as org.bidon.bidmachine.impl.d_2
                val auctionParams = argument as org.bidon.bidmachine.a_2
                val applicationContext = auctionParams.c.applicationContext
                // The new view is stored on the banner object before the request is built.
                bannerImpl.e = BannerAdView(applicationContext)
                val bidType = auctionParams.b.bidType
                val builder = AdPlacementConfig.Companion.bannerBuilder(org.bidon.bidmachine.ext.b_2.a(auctionParams.d))
                val placementId = auctionParams.i
                if (placementId != null) {
                    builder.withPlacementId(placementId)
                }
                builder.withCustomParams(auctionParams.f)
                val config = builder.build()
                val requestBuilder = BannerRequestBuilder(config)
                // CPM bids set networks and targeting. RTB bids need a payload. Any other bid type
                // throws NoWhenBranchMatchedException.
                when (bidType) {
                    BidType.CPM -> {
                        requestBuilder.setNetworks("")
                        requestBuilder.setTargetingParams(auctionParams.g)
                    }
                    BidType.RTB -> {
                        val payload = auctionParams.h
                        if (payload == null) {
                            val demandId = bannerImpl.b.demandId
                            // With no payload, a LoadFailed event is emitted and the method
                            // returns before any request is built, so the stored request is left
                            // unchanged.
                            val error = BidonError.IncorrectAdUnit(demandId, "Payload is null for RTB")
                            bannerImpl.emitEvent(AdEvent.LoadFailed(error))
                            return
                        }
                        requestBuilder.setBidPayload(payload)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The price floor comes from a, and the timeout comes from e converted to Int. The
                // listener receives both the banner object and the bid type.
                val configured = requestBuilder
                    .setPriceFloorParams(PriceFloorParams().addPriceFloor_2(auctionParams.a))
                    .setLoadingTimeOut(auctionParams.e.toInt())
                    .setListener(org.bidon.bidmachine.impl.c_2(bannerImpl, bidType))
                val request = (configured as BannerRequestBuilder).build() as BannerLoadRequest
                // The request is stored before loading starts, so the listener's callbacks can
                // find it on the banner object.
                bannerImpl.d = request
                request.request(auctionParams.c.applicationContext)
            }
            26 -> (receiver as BannerAdLoader).loadAd((argument as BannerAdRequest.Builder).build())
            // Kind 27 creates a banner view sized from the requested format and loads it with the
            // auction's bid.
            27 -> {
                val auctionParams = receiver as org.bidon.meta.impl.b_2
                val bannerImpl = argument as org.bidon.meta.impl.e_2
                val applicationContext = auctionParams.a.applicationContext
                val placementId = auctionParams.e
                // Adaptive picks a height from the device type: on a phone it becomes
                // BANNER_HEIGHT_50, and on a tablet BANNER_HEIGHT_90. Any unmapped format throws
                // NoWhenBranchMatchedException.
                val size: AdSize = when (auctionParams.b) {
                    BannerFormat.Banner -> AdSize.BANNER_320_50
                    BannerFormat.LeaderBoard -> AdSize.BANNER_HEIGHT_90
                    BannerFormat.MRec -> AdSize.RECTANGLE_HEIGHT_250
                    BannerFormat.Adaptive -> if (DeviceInfo.isTablet) AdSize.BANNER_HEIGHT_90 else AdSize.BANNER_HEIGHT_50
                    else -> throw NoWhenBranchMatchedException()
                }
                val view = AdView(applicationContext, placementId, size)
                // The view is stored on the banner object before loadAd, so listener callbacks can
                // reach it.
                bannerImpl.c = view
                view.loadAd(
                    view.buildLoadAdConfig().withAdListener(org.bidon.meta.impl.d_2(bannerImpl, auctionParams))
                        .withBid_2(auctionParams.f).build_2()
                )
            }
            // Kind 28 passes the banner manager and the error on to the first display helper.
            28 -> `BannerManager$showAd$1$1`.b(receiver as BannerManager, argument as BidonError)
            else -> `BannerManager$showAd$1$2`.a(receiver as BannerView, argument as BannerManager)
        }
    }
}
