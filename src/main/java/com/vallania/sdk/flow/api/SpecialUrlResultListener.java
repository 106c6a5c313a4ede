/*
 * Converts the UrlHandler outcome of the special-URL attempt into an ApiResult for
 * ClickThroughCallback. A success carries the action that worked, the source and final URLs and a
 * redirect status; a failure carries the name of the last failed action. The handler's extra data
 * is copied onto the result in both cases.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.ResultHelper;
import com.vallania.sdk.base.common.UrlHandleListener;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;

import java.util.HashMap;

class SpecialUrlResultListener implements UrlHandleListener {
    public final HashMap<String, Object> clickData;
    public final ApiResultCallback callback;
    public final String clickUrl;

    public SpecialUrlResultListener(HashMap<String, Object> clickData, ApiResultCallback callback, String clickUrl) {
        this.clickData = clickData;
        this.callback = callback;
        this.clickUrl = clickUrl;
    }

    @Override
    public final void onSuccess(ResultHelper result) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "click special url success, successResult = " + result);
        // clickData here comes from configClickSpecialUrl, which never sets this key, so the
        // status stays 0 unless the handler adds an Integer under it.
        Object statusValue = this.clickData.get("click_url_redirect_status");
        int status = 0;
        if (statusValue instanceof Integer) {
            status = ((Integer) statusValue).intValue();
        }

        String actionName = result.urlAction.name();
        String srcUrl = this.clickUrl;
        String finalUrl = result.url;
        ApiResult apiResult = new ApiResult(actionName, srcUrl, finalUrl, status);
        apiResult.extraData = result.extraData;
        this.callback.onResult(apiResult);
    }

    @Override
    public final void onFailed(ResultHelper result) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "click special url failed, failResult = " + result);
        String srcUrl = this.clickUrl;
        String msg = "click special failed, lastFailedUrlAction = " + result.urlAction.name();
        // ClickThroughCallback inspects this result to decide whether to fall back to the
        // click-through path.
        ApiResult apiResult = new ApiResult(srcUrl, msg);
        apiResult.extraData = result.extraData;
        this.callback.onResult(apiResult);
    }
}
