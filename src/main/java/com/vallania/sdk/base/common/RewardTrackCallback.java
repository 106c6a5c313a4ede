/*
 * Reports a `track_reward` event with the stored flow context when an API result is a successful
 * `ApiResult` that is not marked to skip reporting.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.flow.api.ApiResultCallback;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackManager;

/**
 * 奖励追踪结果回调，成功时上报 track_reward 事件
 */
public final class RewardTrackCallback implements ApiResultCallback {
    public final FlowContext flowContext;

    public RewardTrackCallback(FlowContext flowContext) {
        this.flowContext = flowContext;
    }

    /**
     * 结果无法解析时不上报
     */
    @Override
    public void onResult(Object o) {
        // `skipReport` starts as true, so any failure to read the result (a wrong type or null)
        // means nothing is reported.
        boolean skipReport = true;
        boolean success;
        String url;
        try {
            ApiResult apiResult = (ApiResult) o;
            success = apiResult.success;
            url = apiResult.url;
            skipReport = apiResult.skipReport;
        } catch (Exception e) {
            success = false;
            url = "";
        }
        // Only successful results get here, so `tracking_status` is always sent as true.
        if (!skipReport && success) {
            TrackManager.getInstance().track(new TrackEvent(flowContext, "track_reward")
                    .put("tracking_status", success)
                    .put("track_url", url));
        }
    }
}
