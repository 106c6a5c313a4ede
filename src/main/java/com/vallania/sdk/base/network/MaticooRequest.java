package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.UrlRequest;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.base.network.volley.toolbox.JsonRequest;

/**
 * 广告网络请求抽象基类
 * <p>
 * 本类继承自 {@link JsonRequest}，
 * 提供了与服务端广告请求 API 进行网络交互的通用处理能力。
 *
 * <p>核心机制包括：
 * <ul>
 *     <li>关联 {@link UrlRequest}，维护请求上下文信息；</li>
 *     <li>按配置中的重试次数设置重试策略；</li>
 *     <li>将服务端返回的错误信息映射为 {@link SdkNetworkError}。</li>
 * </ul>
 */

public abstract class MaticooRequest<T> extends JsonRequest {
    protected final Context mContext;
    protected final UrlRequest mParameter;

    /**
     * 构造广告请求实例
     *
     * @param context       应用上下文
     * @param mParameter    请求所使用的参数封装
     * @param responseCallback    回调，用于接收成功或错误事件
     */
    public MaticooRequest(Context context, UrlRequest mParameter, Listener<T> responseCallback) {
        // On success, onSuccessResponse is called only if responseCallback is non-null.
        // responseCallback is also passed as the error listener. mParameter is dereferenced here,
        // before the fields are assigned.
        super(mParameter.getMethod(), mParameter.getFullUrl(), mParameter.getStringBody(), new com.vallania.sdk.base.network.volley.x_2<T>() {
            @Override
            public void onResponse(T response) {
                if(responseCallback != null) {
                    responseCallback.onSuccessResponse(response);
                }
            }
        }, responseCallback);
        // maxRetries is read from global settings once, at construction. A later settings change
        // does not alter the retry count of a request that is already built.
        setRetryPolicy(new com.vallania.sdk.base.network.volley.d_2(SettingsHolder.settings.getNetworkConfig().getRetryConfig().maxRetries));

        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "full url = " + mParameter.getFullUrl());
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "body = " + mParameter.getStringBody());

        this.mContext = context;
        this.mParameter = mParameter;
    }

    /**
     * 将网络层传递的错误信息映射为 {@link SdkNetworkError}
     * <p>
     * 通过识别特定错误信息（例如 {@code placement not found or inactive}），
     * 将其转换为广告 SDK 内部语义化的错误原因（如 {@code NO_FILL_ERROR_UNIT_ID}）。
     *
     * @param errorMessage 网络层传递的错误消息
     * @return 对应的 {@link SdkNetworkError} 实例
     */
    public SdkNetworkError parseNetworkError(String errorMessage) {
        String message = errorMessage;
        // Only this exact, case-sensitive text maps to NO_FILL_ERROR_UNIT_ID. Any other message
        // keeps its text with reason UNSPECIFIED.
        if (message.equals("placement not found or inactive")) {
            return new SdkNetworkError(SdkNetworkError.NO_FILL_ERROR_UNIT_ID);
        }
        return new SdkNetworkError(errorMessage, SdkNetworkError.UNSPECIFIED);
    }

    /**
     * 广告请求响应监听器接口
     * <p>
     * 提供异步请求成功或失败的回调。
     *
     * @param <T> 响应数据类型
     */
    public interface Listener<T> extends com.vallania.sdk.base.network.volley.w_2 {

        /**
         * 请求成功回调
         *
         * @param response 返回的响应数据
         */
        void onSuccessResponse(T response);

        /**
         * 请求失败回调
         *
         * @param error    错误信息对象
         */
        @Override
        void onErrorResponse(VolleyError error);
    }
}
