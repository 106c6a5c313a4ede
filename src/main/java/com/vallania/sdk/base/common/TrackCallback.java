/*
 * Listener for a tracking request. On either outcome it notifies
 * TrackHandler.callbackPendingTaskFinished with an ApiResult for trackingUrl, then removes the
 * URL's lock and its trackingUrls entry. Only success records an expiry time in
 * TrackHandler.expiryMap, ttlSeconds after the response arrives.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.base.network.MaticooRequest;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.track.api.TrackResponse;

import java.util.Date;

/**
 *
 * 重定向回调
 */
public final class TrackCallback implements MaticooRequest.Listener {
    public final String trackingUrl;
    /**
     * Lifetime in seconds that the success path adds to the current time.
     */
    public final int ttlSeconds;

    public TrackCallback(String trackingUrl, int ttlSeconds) {
        this.trackingUrl = trackingUrl;
        this.ttlSeconds = ttlSeconds;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            String errorMsg = "";
            // A null error yields an empty message.
            if (error != null) {
                errorMsg = error.getMessage();
            }
            // 记录日志
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "TrackHandler, start Resolved Url, failed message = " + errorMsg);

            // 【关键】通知管理者：任务失败结束，带上错误回调
            TrackHandler.callbackPendingTaskFinished(trackingUrl, new ApiResult(trackingUrl, errorMsg));

            // 移除锁
            TrackHandler.removeLock(trackingUrl);
            // The lock and the trackingUrls entry are released after the finish callback. No
            // expiry is stored on this path.
            TrackHandler.trackingUrls.remove(trackingUrl);

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [TrackHandler] makeTrackingHttpRequest onErrorResponse call back Failed: ", e));
        }
    }

    @Override
    public void onSuccessResponse(Object response) {
        // response must be a TrackResponse; this cast is outside the try, so another type throws
        // to the caller.
        TrackResponse headerResponse = (TrackResponse)response;
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "TrackHandler, start Resolved Url, success, response = " + headerResponse);

            // 【关键】通知管理者：任务成功结束
            TrackHandler.callbackPendingTaskFinished(trackingUrl, new ApiResult(trackingUrl, false));

            // 1000L makes the product long. ttlSeconds 300 adds 300000 ms, while an int product
            // would overflow above about 2147483 seconds.
            long time = System.currentTimeMillis()+ttlSeconds*1000L;
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    "TrackHandler, start Resolved Url, success, time = "
                            + com.vallania.sdk.base.network.volley.toolbox.e_2.a(new Date(time)));
            TrackHandler.expiryMap.put(trackingUrl, time);

            TrackHandler.removeLock(trackingUrl);
            // Same cleanup as the error path, done after the expiry is stored.
            TrackHandler.trackingUrls.remove(trackingUrl);

        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format("    >> [TrackHandler] makeTrackingHttpRequest onSuccessResponse call back Failed: ", e));
        }
    }
}
