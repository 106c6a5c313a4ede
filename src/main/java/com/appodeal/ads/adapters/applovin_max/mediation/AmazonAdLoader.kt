/*
 * Requests Amazon bids for a list of slots and attaches each result to an AppLovin MAX banner,
 * interstitial or rewarded ad as a local extra parameter. Each apply method calls fetchBids with
 * its ad format. fetchBids walks the slots in order, picks a DTBAdSize for that format, asks the
 * matching bidder for a bid and collects every non-null result. The only shared state is the SDK
 * presence flag, which is computed once and then cached.
 */
package com.appodeal.ads.adapters.applovin_max.mediation

import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonInterstitialBidder
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.AmazonRewardedBidder
import com.appodeal.ads.adapters.applovin_max.mediation.amazon.loadBannerBid
import com.appodeal.ads.ext.logInternal

internal object AmazonAdLoader {

    // Whether the Amazon SDK is present at runtime
    private val amazonAvailable by lazy {
        runCatching {
            Class.forName("com.amazon.device.ads.DTBAdRequest")
            true
        }.getOrDefault(false)
    }

    suspend fun applyBannerBids(maxAdView: MaxAdView, amazonSlots: ArrayList<Amazon>, format: MaxAdFormat) {
        // The caller's format decides whether a banner, leader or MREC size is requested. An empty
        // bid list leaves the view unchanged.
        for ((key, value) in fetchBids(amazonSlots, format)) {
            maxAdView.setLocalExtraParameter(key, value)
        }
    }

    suspend fun applyInterstitialBids(maxInterstitialAd: MaxInterstitialAd, amazonSlots: ArrayList<Amazon>) {
        for ((key, value) in fetchBids(amazonSlots, MaxAdFormat.INTERSTITIAL)) {
            maxInterstitialAd.setLocalExtraParameter(key, value)
        }
    }

    suspend fun applyRewardedBids(maxRewardedAd: MaxRewardedAd, amazonSlots: ArrayList<Amazon>) {
        for ((key, value) in fetchBids(amazonSlots, MaxAdFormat.REWARDED)) {
            maxRewardedAd.setLocalExtraParameter(key, value)
        }
    }

    // Requests one Amazon bid per slot; slots that fail or don't match the format are skipped
    suspend fun fetchBids(
        amazonSlots: ArrayList<Amazon>,
        format: MaxAdFormat,
    ): List<Pair<String, Any>> = buildList {
        // Slots are handled one after another, each suspending on its own bid request, so the
        // collected bids keep the slots' order.
        for (slot in amazonSlots) {
            // Because this check sits inside the loop, a missing SDK logs once per slot and yields
            // an empty list. An empty slot list logs nothing.
            if (!amazonAvailable) {
                logInternal("AmazonAdLoader", "Amazon SDK is not available")
                continue
            }

            if (slot.slotUuid.isEmpty()) {
                logInternal("AmazonAdLoader", "Slot UUID is empty")
                continue
            }

            val uuid = slot.slotUuid
            val timeoutMs = slot.timeoutMs

            val dtbSize: DTBAdSize? = when (format) {
                // Any interstitial type other than "video", including null, gets the static
                // interstitial size.
                MaxAdFormat.INTERSTITIAL -> when (slot.interstitialType) {
                    "video" -> DTBAdSize.DTBVideo(320, 480, uuid)
                    "static" -> DTBAdSize.DTBInterstitialAdSize(uuid)
                    else -> DTBAdSize.DTBInterstitialAdSize(uuid)
                }

                MaxAdFormat.REWARDED -> {
                    DTBAdSize.DTBVideo(320, 480, uuid)
                }

                MaxAdFormat.BANNER -> DTBAdSize(320, 50, uuid)

                MaxAdFormat.LEADER -> DTBAdSize(728, 90, uuid)

                MaxAdFormat.MREC -> DTBAdSize(300, 250, uuid)

                else -> null
            }
            // Both whens cover the same five formats, so dtbSize is non-null wherever !! is
            // applied. Any other format leaves dtbSize null and falls to else, so no bid is
            // requested.
            val amazonBid = when {
                format == MaxAdFormat.INTERSTITIAL -> AmazonInterstitialBidder.loader.loadBid(dtbSize!!, timeoutMs)
                format == MaxAdFormat.REWARDED -> AmazonRewardedBidder.loader.loadBid(dtbSize!!, timeoutMs)
                format == MaxAdFormat.BANNER ||
                    format == MaxAdFormat.LEADER ||
                    format == MaxAdFormat.MREC -> {
                    loadBannerBid(dtbSize!!, timeoutMs)
                }

                else -> null
            }
            if (amazonBid != null) add(amazonBid)
        }
    }
}
