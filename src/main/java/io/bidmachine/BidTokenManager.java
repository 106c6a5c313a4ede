/*
 * Creates header-bidding bid tokens and tracks them until they expire or are removed.
 * setTokenConfigurations, fed from the init response, keys each TokenConfiguration by AdFormat.
 * fillTokenPayload builds an ad request for the placement's format and collects ad units from its
 * display and video placement extensions. It then registers a BidToken in activeTokens and writes
 * the placement and token id into the payload builder. removeToken drops a token and stops its
 * expiration. Both maps are concurrent and shared by all callers.
 */
package io.bidmachine;

import android.content.Context;

import com.explorestack.protobuf.Any;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.adcom.Placement;

import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.TokenConfiguration;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;
import java.util.List;

import banner.BannerRequestBuilder;
import expiration.TokenExpirationConfig;
import interstitial.InterstitialRequestBuilder;
import nativeads.NativeRequestBuilder;
import rewarded.RewardedRequestBuilder;
import net.jalvovia.Logger2;

public abstract class BidTokenManager {

    public static final BidMachineTrackingObject trackingObject = new BidMachineTrackingObject();
    public static final ConcurrentHashMap tokenConfigurations = new ConcurrentHashMap();
    public static final ConcurrentHashMap activeTokens = new ConcurrentHashMap();

    /**
     * Each entry is unpacked as a HeaderBiddingPlacement. An entry that fails to unpack is
     * skipped, and the rest are still added.
     */
    public static void addAdUnits(HeaderBiddingPlacement.Builder builder, List list) {
        for (Any any : (List<Any>) list) {
            try {
                builder.addAllAdUnits(any.unpack(HeaderBiddingPlacement.class).getAdUnitsList());
            } catch (Throwable e) {
            }
        }
    }

    public static void fillTokenPayload(Context context, RequestTokenPayload.Builder builder, AdPlacementConfig config) {
        try {
            AdFormat adFormat = config.getAdFormat();
            AdRequest.AdRequestBuilderImpl requestBuilder;
            // A format outside these four leaves the request null, so the payload builder is left
            // untouched.
            if (adFormat instanceof AdFormat.Banner) {
                requestBuilder = new BannerRequestBuilder(config);
            } else if (adFormat instanceof AdFormat.Interstitial) {
                requestBuilder = new InterstitialRequestBuilder(config);
            } else if (adFormat instanceof AdFormat.Rewarded) {
                requestBuilder = new RewardedRequestBuilder(config);
            } else if (adFormat instanceof AdFormat.Native) {
                requestBuilder = new NativeRequestBuilder(config);
            } else {
                requestBuilder = null;
            }
            AdRequest request;
            if (requestBuilder == null) {
                request = null;
            } else {
                request = requestBuilder.build();
            }
            if (request != null) {
                // Core networks are registered and initialized before the request collects
                // placement formats for the configured ad networks.
                NetworkRegistry.registerAndInitializeCoreNetworks(context);
                AdFormat tokenFormat = config.getAdFormat();
                TokenConfiguration configuration;
                if (tokenFormat == null) {
                    configuration = null;
                } else {
                    configuration = (TokenConfiguration) tokenConfigurations.get(tokenFormat);
                }
                // The fallback has an expiration time of 300 and no ad networks listed.
                if (configuration == null) {
                    // Fallback when the init response has no configuration for this format
                    configuration = TokenConfiguration.newBuilder().setExpirationTime(300).build();
                }
                HeaderBiddingPlacement.Builder placementBuilder = HeaderBiddingPlacement.newBuilder();
                for (Message.Builder formatBuilder : (List<Message.Builder>) request.collectPlacementFormats(context,
                        configuration.getAdNetworksList(), null)) {
                    if (formatBuilder instanceof Placement.DisplayPlacement.Builder) {
                        addAdUnits(placementBuilder, ((Placement.DisplayPlacement.Builder) formatBuilder).getExtProtoList());
                        continue;
                    }
                    if (formatBuilder instanceof Placement.VideoPlacement.Builder) {
                        addAdUnits(placementBuilder, ((Placement.VideoPlacement.Builder) formatBuilder).getExtProtoList());
                    }
                }
                // When no ad units were collected, no token is created, and the payload gets
                // neither a placement nor a token id.
                if (!placementBuilder.getAdUnitsList().isEmpty()) {
                    BidToken token = new BidToken(request, configuration.getExpirationTime(), new TokenExpirationConfig());
                    // The token is stored before its expiration starts, and its id is written to
                    // the payload, so later lookups and removeToken calls by that id reach this
                    // token.
                    activeTokens.put(token.getId(), token);
                    token.startExpiration();
                    builder.getPlacementBuilder().setHbPlacement(placementBuilder);
                    builder.setTokenHashValue(token.getId());
                    Logger2.logDebugLazyWithTag("BidTokenManager", new BidTokenLogMessage(token, 0));
                }
            }
        } catch (Throwable e) {
            // If the failure came after the token id was written to the builder, the
            // just-registered token is removed and its expiration stopped.
            removeToken(builder.getTokenHashValue());
        }
    }

    /**
     * Returns the removed token, or null when no active token has that id; in that case nothing is
     * stopped.
     */
    public static BidToken removeToken(String tokenId) {
        BidToken token = (BidToken) activeTokens.remove(tokenId);
        if (token != null) {
            token.stopExpiration();
        }

        return token;
    }

    public static void setTokenConfigurations(List configuration) {
        // The whole map is replaced. A null list leaves it empty, entries whose type names no
        // AdFormat are dropped, and when two entries share a format the later one wins.
        tokenConfigurations.clear();
        if (configuration != null) {
            Iterator it = configuration.iterator();

            while (it.hasNext()) {
                TokenConfiguration tokenConfiguration = (TokenConfiguration) it.next();
                AdFormat adFormat = AdFormat.byRemoteName(tokenConfiguration.getType());
                if (adFormat != null) {
                    tokenConfigurations.put(adFormat, tokenConfiguration);
                }
            }
        }
    }
}
