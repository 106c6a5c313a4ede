/*
 * Second stage of a click: receives the special-URL outcome and, unless it is a successful
 * ApiResult, retries the click through the ordinary click-through path for the original URL. That
 * path builds click data, resolves the URL from the cache or through redirects, checks for inline
 * install, and ends in ResolvedUrlCallback, which reports to the same caller callback.
 */
package com.vallania.sdk.flow.api;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class ClickThroughCallback implements ApiResultCallback {
    public final ClickHandlerApiProvider provider;
    public final ApiResultCallback callback;
    public final FlowContext componentContext;
    public final Context viewContext;
    public final AdResponse adResponse;
    public final String clickUrl;

    // falls back to the click-through url when the special url handling did not succeed
    public ClickThroughCallback(ClickHandlerApiProvider provider, ApiResultCallback callback, FlowContext componentContext, Context viewContext, AdResponse adResponse, String clickUrl) {
        this.provider = provider;
        this.callback = callback;
        this.componentContext = componentContext;
        this.viewContext = viewContext;
        this.adResponse = adResponse;
        this.clickUrl = clickUrl;
    }

    @Override
    public final void onResult(Object result) {
        boolean success = false;
        // A result that is not an ApiResult counts as a failure and starts the fallback.
        if (result instanceof ApiResult) {
            success = ((ApiResult) result).success;
        }

        if (success) {
            this.callback.onResult(result);
            return;
        }

        try {
            VallaniaLog.AdLogEvent event = VallaniaLog.AdLogEvent.CUSTOM;
            VallaniaLog.log(event, "handleClickThroughUrl, clickUrl = " + this.clickUrl);
            // With no source URL there is nothing to fall back to, so the caller gets an error.
            if (TextUtils.isEmpty(this.clickUrl)) {
                VallaniaLog.log(event, "handleClickThroughUrl, clickUrl is empty, click false");
                this.callback.onResult(new ApiResult("", "handleClick, clickUrl is empty, click false"));
                return;
            }
            HashMap<String, Object> clickData = ClickHandlerApiProvider.configClickThroughUrl(this.adResponse, this.clickUrl);
            VallaniaLog.log(event, "handleClickThroughUrl, clickData = " + clickData);
            // Only weak references go into the deferred callback, so a click that resolves late
            // does not hold the view or flow context; ResolvedUrlCallback fails the click if the
            // flow context is gone by then.
            WeakReference<Context> viewContextRef = new WeakReference<>(this.viewContext);
            WeakReference<FlowContext> contextRef = new WeakReference<>(this.componentContext);
            this.provider.resolveUrlAndCheckInline(this.componentContext, this.clickUrl, clickData,
                    new ResolvedUrlCallback(this.provider, contextRef, this.callback, viewContextRef, this.clickUrl, clickData));
        } catch (Exception e) {
            String msg = "handleClickThroughUrl, Exception " + e;
            this.callback.onResult(new ApiResult("", msg));
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [ClickHandlerApiProvider] handle failed: " + e);
        }
    }
}
