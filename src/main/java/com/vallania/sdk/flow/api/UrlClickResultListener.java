/*
 * Converts the UrlHandler outcome of the click-through path into the caller's ApiResult. A success
 * reports the action that handled the URL, the original click URL as source, the handler's final
 * URL and the redirect status ResolveSuccessListener stored; a failure reports the last failed
 * action. Its results go straight to the caller, with no further fallback.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.ResultHelper;
import com.vallania.sdk.base.common.UrlHandleListener;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;

import java.util.HashMap;

class UrlClickResultListener implements UrlHandleListener {
    public final HashMap<String, Object> clickData;
    public final ApiResultCallback callback;
    public final String clickUrl;

    public UrlClickResultListener(HashMap<String, Object> clickData, ApiResultCallback callback, String clickUrl) {
        this.clickData = clickData;
        this.callback = callback;
        this.clickUrl = clickUrl;
    }

    @Override
    public final void onSuccess(ResultHelper result) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "click url click success, successResult = " + result);
        // The status is 0 when no redirect resolution ran, for example when a cached final URL was
        // used or the redirect count was not positive.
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
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "click url click failed, failResult = " + result);
        String srcUrl = this.clickUrl;
        String msg = "click failed, lastFailedUrlAction = " + result.urlAction.name();
        // The source is the original click URL, not the resolved one, so a failure is reported
        // against the URL the click started from.
        ApiResult apiResult = new ApiResult(srcUrl, msg);
        apiResult.extraData = result.extraData;
        this.callback.onResult(apiResult);

    }
}
