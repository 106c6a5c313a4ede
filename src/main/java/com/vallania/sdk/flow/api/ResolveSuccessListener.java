/*
 * Receives UrlResolver's redirect result, records the status in clickData under
 * click_url_redirect_status for the result listeners to report, and forwards the final URL to
 * InlineInstallChecker.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.RedirectResolveListener;
import com.vallania.sdk.base.common.UrlResolveCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.HashMap;

class ResolveSuccessListener implements RedirectResolveListener {
    public final HashMap<String, Object> clickData;
    public final UrlResolveCallback callback;

    public ResolveSuccessListener(HashMap<String, Object> clickData, UrlResolveCallback callback) {
        this.clickData = clickData;
        this.callback = callback;
    }

    @Override
    public final void onResolved(int status, String resolvedUrl) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrl, start Resolved Url, success. status = " + status + "   resolvedUrl = " + resolvedUrl + " status = " + status);
        // Autoboxed to an Integer, which is the type UrlClickResultListener checks for when it
        // reads the status back.
        this.clickData.put("click_url_redirect_status", status);
        this.callback.onFinished(resolvedUrl);
    }
}
