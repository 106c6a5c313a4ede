/*
 * Turns a bid response body into a MaticooBidResponse. Construction goes straight to
 * MaticooRequest, which takes the method, URL and body from the parameter and the retry count from
 * settings.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.BidRequestParams;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * 竞价请求
 * <p>
 * 本类基于 {@link MaticooRequest} 进行扩展，专门处理竞价响应的解析，
 * 成功解析后返回 {@link MaticooBidResponse} 对象。
 */

public class MaticooBidRequest extends MaticooRequest<MaticooBidResponse> {
    public MaticooBidRequest(Context context, BidRequestParams parameter, Listener<MaticooBidResponse> callback) {
        super(context, parameter, callback);
    }

    /**
     * 解析竞价请求网络响应
     * <p>
     * 从响应体中读取 {@code bid_result} 对象并转换为 {@link MaticooBidResponse}；
     * 缺少该对象或解析异常时返回包含 {@link SdkNetworkError} 的错误结果。
     *
     * @param response 网络响应对象，包含服务端返回的原始数据
     * @return 解析后的竞价响应对象
     */
    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "response = " + new String(response.b));
            String bodyAsString = HorizontalToAbsolute.readBody(response);
            JSONObject root = new JSONObject(bodyAsString);
            JSONObject bidResult = root.optJSONObject("bid_result");
            if (bidResult == null) {
                // Also taken when "bid_result" exists but is not a JSON object, since
                // optJSONObject returns null in that case.
                return new Response<>(new SdkNetworkError("not bid result in response", SdkNetworkError.UNSPECIFIED));
            }
            MaticooBidResponse bidResponse = new MaticooBidResponse();
            bidResponse.setRequestId(bidResult.optString("request_id"));
            // A missing or non-numeric "ecpm" gives 0.0f, and a missing "request_id" or "nurl"
            // gives an empty string through optString.
            bidResponse.setEcpm((float) bidResult.optDouble("ecpm", 0.0));
            bidResponse.setNurl(bidResult.optString("nurl"));
            com.vallania.sdk.base.network.volley.b_2 cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return new Response<>(bidResponse, cacheEntry);
        } catch (Exception e) {
            // A malformed body throws JSONException, which is wrapped with reason UNSPECIFIED. An
            // SdkNetworkError thrown inside the block is passed on unchanged and keeps its own
            // reason.
            return new Response<>(e instanceof SdkNetworkError ? (SdkNetworkError) e : new SdkNetworkError(e));
        }
    }
}
