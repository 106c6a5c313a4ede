package com.vallania.sdk.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.CommonConstants;
import com.vallania.sdk.base.common.authority.AuthorityManager;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.base.common.paramter.MaticooBidParameter;
import com.vallania.sdk.flow.api.ApiCallConfig;
import com.vallania.sdk.flow.api.ApiRegistry;
import com.vallania.sdk.flow.context.FlowContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞价请求门面入口
 * <p>
 * 该类封装了 Bid 类型请求的快捷调用方式，支持两种快捷调用：
 * <ul>
 *   <li>{@link #bidRequest(String, String, BidResultListener)} - 基础流程，不携带额外参数；</li>
 *   <li>{@link #bidRequest(String, String, BidResultListener, Map)} - 携带额外业务参数，
 *       参数会被加入请求体</li>
 * </ul>
 * 另外提供追踪地址的上报入口 {@link #reportTrack(String)}。
 */
public class MaticooBidHelper {


    /**
     * 追踪上报完成后的回调入口，记录上报结果
     *
     * @param response 上报结果对象
     */
    public static void reportBidWinTrack(Object response) {
        logBidWinTrack(response);
    }


    /**
     * 发起一次基础的 Bid 竞价请求
     * <p>
     * 内部委托到 {@link #bidRequest(String, String, BidResultListener, Map)}
     * 的 4 参重载，并传入 {@code null} 作为额外参数。
     *
     * @param placementId  广告位标识
     * @param bidInfo      竞价信息
     * @param bidListener  竞价结果回调
     */
    public static void bidRequest(String placementId, String bidInfo, BidResultListener bidListener) {
        bidRequest(placementId, bidInfo, bidListener, null);
    }


    /**
     * Only ApiResult responses are logged. Null or other types are ignored, and any error raised
     * while logging is swallowed.
     */
    private static void logBidWinTrack(Object response) {
        try {
            if (response != null && response instanceof ApiResult) {
                ApiResult result = (ApiResult) response;
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "reportTrackBidWin: " + result.content);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 通过追踪 API 上报指定的追踪地址
     * <p>
     * 地址为空时直接返回；上报过程中的异常会被捕获并记录日志。
     *
     * @param url 追踪地址
     */
    public static void reportTrack(String url) {
        BidResultCallback callback = new BidResultCallback();
        // A null or empty URL returns without dispatching anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The URL is sent as the "trackUrl" parameter, and each call gets a fresh FlowContext.
            ApiCallConfig config = new ApiCallConfig("@{Tracking.handleTrackUrl()}", true);
            HashMap params = new HashMap();
            params.put("trackUrl", url);
            config.params = params;
            // An exception thrown synchronously by dispatch is only logged; the caller receives no
            // signal.
            ApiRegistry.instance.dispatch(config, new FlowContext(), callback);
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackingApiProvider] tracking Failed: ", e));
        }
    }

    /**
     * 发起一次携带业务参数的 Bid 竞价请求
     * <p>
     * 调用方可通过 {@code postParam} 向服务端传入额外数据，该数据会被加入请求体。
     * 请求构建或发送过程中出现异常时，通过 {@code onErrorResponse("failed")} 通知调用方。
     *
     * @param placementId  广告位标识
     * @param bidInfo      竞价信息
     * @param bidListener  竞价结果回调，允许为 {@code null}
     * @param postParam    额外参数，允许为 {@code null}
     */
    public static void bidRequest(String placementId, String bidInfo, BidResultListener bidListener, Map<String, Object> postParam) {
        try {
            AuthorityManager.getInstance();
            MaticooBidParameter bidParameter = new MaticooBidParameter(CommonConstants.getAdBiddingUrl());
            bidParameter.setBidInfo(placementId, bidInfo);
            // Without postParam the body holds only the bid info set above.
            if (postParam != null) {
                bidParameter.addBody(postParam);
            }
            Context context = ApplicationHolder.getInstance().getContext();
            // A missing context is thrown as an exception, so the catch below reports it as
            // "failed" like any other setup failure.
            if (context == null) {
                throw new RuntimeException("bidRequest context is null");
            }
            MaticooBidRequest bidRequest = new MaticooBidRequest(context, bidParameter, new CubicToAbsolute(bidListener));
            // Bid requests always go through the campaign queue.
            Networking.getCampaignRequestQueue().add(bidRequest);
        } catch (Exception e) {
            // Every failure here is reduced to the fixed reason "failed" and the exception detail
            // is dropped. A null listener makes the failure silent.
            if (bidListener != null) {
                bidListener.onErrorResponse("failed");
            }
        }
    }

    /**
     * Bid 请求竞价结果回调接口
     */
    public interface BidResultListener {

        /**
         * 竞价成功回调
         *
         * @param response 服务端返回的竞价数据
         */
        void onSuccessResponse(MaticooBidResponse response);

        /**
         * 竞价失败回调
         *
         * @param reason 失败原因描述
         */
        void onErrorResponse(String reason);
    }
}
