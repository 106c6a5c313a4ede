/*
 * Keeps one ad object per placement id for each ad kind (interstitial, banner and rewarded), each
 * in its own static map. Repeated create calls with the same id return the same cached object. The
 * release methods remove ids and detach their callbacks. Each map is guarded by synchronizing on
 * the map itself, so the three kinds never block one another. Any exception is logged instead of
 * thrown; create methods then return null.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.ads.banner.MaticooBannerAd;
import com.vallania.sdk.ads.interstitialads.MaticooInterstitialVideoAd;
import com.vallania.sdk.ads.rewardads.RewardedAdHolder;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理器
 */
public class MaticooSDKManager {

    /**
     * Keyed by placement id. Each map is read and written only inside a block synchronized on that
     * same map.
     */
    private static final Map<String, MaticooInterstitialVideoAd> interstitialVideoVideoHandlerMap = new HashMap<>();
    private static final Map<String, RewardedAdHolder> rewardVideoVideoHandlerMap = new HashMap<>();
    private static final Map<String, MaticooBannerAd> bannerVideoVideoHandlerMap = new HashMap<>();
    
    private static final Object lock = new Object();
    // 创建插屏广告对象
    public static MaticooInterstitialVideoAd createInterstitialVideoAd(Context context, String placementId) {
        try {
            MaticooInterstitialVideoAd adHandler;
            synchronized (interstitialVideoVideoHandlerMap) {
                // The lookup and the insert happen under one lock, so concurrent calls for the
                // same id get the same object. Only the first call's context is used. For example,
                // `(ctxA, "p1")` then `(ctxB, "p1")` both return the object built with `ctxA`.
                if (interstitialVideoVideoHandlerMap.containsKey(placementId))
                    adHandler = interstitialVideoVideoHandlerMap.get(placementId);
                else {
                    adHandler = new MaticooInterstitialVideoAd(context, placementId);
                    interstitialVideoVideoHandlerMap.put(placementId, adHandler);
                }
            }
            return adHandler;
        } catch (Exception e) {
            // If construction throws, nothing has been put in the map, so the next call for this
            // id tries to build the object again.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MaticooSDKManager] createInterstitialVideoAd Failed: ", e));
            return null;
        }
    }

    // 创建横幅对象
    public static MaticooBannerAd createMaticooBannerAd(String placementId) {
        try {
            MaticooBannerAd adHandler;
            synchronized (bannerVideoVideoHandlerMap) {
                if (bannerVideoVideoHandlerMap.containsKey(placementId))
                    adHandler = bannerVideoVideoHandlerMap.get(placementId);
                else {
                    // Banner objects are built from the placement id alone, with no context.
                    adHandler = new MaticooBannerAd(placementId);
                    bannerVideoVideoHandlerMap.put(placementId, adHandler);
                }
            }
            return adHandler;
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MaticooSDKManager] createMaticooBannerAd Failed: ", e));
            return null;
        }
    }

    // 创建激励视频广告对象
    public static RewardedAdHolder createRewardVideoAd(Context context, String placementId) {
        try {
            RewardedAdHolder adHandler;
            synchronized (rewardVideoVideoHandlerMap) {
                if (rewardVideoVideoHandlerMap.containsKey(placementId))
                    adHandler = rewardVideoVideoHandlerMap.get(placementId);
                else {
                    adHandler = new RewardedAdHolder(context, placementId);
                    rewardVideoVideoHandlerMap.put(placementId, adHandler);
                }
            }
            return adHandler;
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MaticooSDKManager] createRewardVideoAd Failed: ", e));
            return null;
        }
    }

    //释放插屏id
    public static void releaseInterstitialVideoHandler(String... placementIds) {
        try {
            synchronized (interstitialVideoVideoHandlerMap) {
                // A null varargs array leaves the map untouched. A call with no arguments gives an
                // empty array, so the loop simply does nothing.
                if (placementIds == null)
                    return;

                for (String placementId : placementIds) {
                    // Null or empty ids are skipped. Unknown ids fall through to a removal that
                    // does nothing.
                    if (!TextUtils.isEmpty(placementId)) {
                        MaticooInterstitialVideoAd handler = interstitialVideoVideoHandlerMap.get(placementId);
                        // The entry is removed before its callbacks are cleared. If
                        // `setAdCallbacks` throws, the catch below ends the whole loop, and any
                        // ids after it in the array stay cached.
                        interstitialVideoVideoHandlerMap.remove(placementId);
                        if (handler != null) {
                            handler.setAdCallbacks(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MaticooSDKManager] releaseInterstitialVideoHandler Failed: ", e));
        }

    }

    //释放横幅id
    public static void releaseMaticooBannerAd(String... placementIds) {
        try {
            synchronized (bannerVideoVideoHandlerMap) {
                if (placementIds == null) {
                    return;
                }
                for (String placementId : placementIds) {
                    if (!TextUtils.isEmpty(placementId)) {
                        MaticooBannerAd handler = bannerVideoVideoHandlerMap.get(placementId);
                        bannerVideoVideoHandlerMap.remove(placementId);
                        if (handler != null) {
                            handler.setAdCallbacks(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MaticooSDKManager] releaseMaticooBannerAd Failed: ", e));
        }
    }

    //释放激励视频id
    public static void releaseRewardVideoHandler(String... placementIds) {
        try {
            synchronized (rewardVideoVideoHandlerMap) {
                if (placementIds == null)
                    return;

                // The same loop as in the other release methods, but callbacks are cleared by
                // nulling the controller's `adCallbacks` field. A holder whose controller is null
                // is only removed from the map.
                for (String placementId : placementIds) {
                    if (!TextUtils.isEmpty(placementId)) {
                        RewardedAdHolder handler = rewardVideoVideoHandlerMap.get(placementId);
                        rewardVideoVideoHandlerMap.remove(placementId);
                        if (handler != null) {
                            BaseAdController interstitialController = handler.controller;
                            if (interstitialController != null) {
                                interstitialController.adCallbacks = null;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [MaticooSDKManager] releaseRewardVideoHandler Failed: ", e));
        }

    }
}
