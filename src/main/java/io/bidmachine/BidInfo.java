/*
 * Summary of one bid, built from the bid, its seat, the ad and the ad extension. It holds
 * identifiers and price, the adapter key, copies of the client and custom parameter maps, and a
 * creative format derived from the ad content. toString prints only the ids, the seat as
 * demandSource, the price and cid.
 */
package io.bidmachine;

import android.text.TextUtils;

import com.explorestack.protobuf.adcom.Ad;
import com.explorestack.protobuf.openrtb.Response;

import io.bidmachine.protobuf.AdExtension;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

import java.util.HashMap;
import java.util.Map;

import params.AdResponseData;

public final class BidInfo implements AdResponseData {

    public final String id;

    public final String seat;

    public final double price;

    public final String dealId;

    public final String creativeId;

    public final String cid;

    public final String adapterKey;

    /**
     * Null when the ad has neither recognised display content nor video.
     */
    public final CreativeFormat format;

    public final HashMap<String, String> clientParams;

    public final HashMap<String, String> customParams;

    public BidInfo(AdsType adsType,
            Response.Seatbid seat,
            Response.Seatbid.Bid bid,
            Ad ad,
            NetworkAdapter networkAdapter,
            AdExtension adExtension) {
        id = bid.getId();
        this.seat = seat.getSeat();
        price = bid.getPrice();
        dealId = bid.getDeal();
        creativeId = ad.getId();
        cid = bid.getCid();
        if (ad.getAdomainCount() > 0) {
            String[] adomains = ad.getAdomainList().toArray(new String[0]);
        }
        HashMap<String, String> customParams = new HashMap<>();
        if (adExtension != null) {
            // If reading the extension map fails, the failure is swallowed and customParams keeps
            // whatever entries were copied, possibly none.
            try {
                customParams.putAll(adExtension.getCustomParamsMap());
            } catch (Exception ignore) {
            }
        }
        this.customParams = customParams;
        // networkAdapter must be non-null, because its key is read unconditionally.
        adapterKey = networkAdapter.getKey();
        // The ads type looks up header-bidding data for this ad; a null result or a null map
        // leaves clientParams empty.
        HeaderBiddingAd headerBiddingAd = adsType.obtainHeaderBiddingAd(ad);
        HashMap<String, String> clientParams = new HashMap<>();
        if (headerBiddingAd != null) {
            Map<String, String> headerParamsMap = headerBiddingAd.getClientParamsMap();
            if (headerParamsMap != null) {
                clientParams.putAll(headerParamsMap);
            }
        }
        this.clientParams = clientParams;

        // Precedence: a display with a banner or non-empty markup is Banner, otherwise a display
        // with native is Native, otherwise video is Video. A display with none of these yields
        // null even when the ad also has video.
        if (ad.hasDisplay()) {
            Ad.Display display = ad.getDisplay();
            if (display.hasBanner() || !TextUtils.isEmpty(display.getAdm())) {
                format = CreativeFormat.Banner;
            } else if (display.hasNative()) {
                format = CreativeFormat.Native;
            } else {
                format = null;
            }
        } else if (ad.hasVideo()) {
            format = CreativeFormat.Video;
        } else {
            format = null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id=").append(id).append(", ");
        sb.append("demandSource=").append(seat).append(", ");
        sb.append("price=").append(price).append(", ");
        sb.append("creativeId=").append(creativeId).append(", ");
        sb.append("cid=").append(cid);
        return sb.toString();
    }
}
