/*
 * Receives the server's inline-install response. A non-empty URL is cached in the flow context
 * with an expiry, where getCachedInlineInstallUrl can find it for later clicks, and is added to
 * the checker's clickData; the click then continues with the original market URL. Error responses
 * and empty responses both go to the callback's onError.
 */
package com.vallania.sdk.flow.api;

import android.text.TextUtils;

import com.vallania.sdk.base.common.InlineRequestCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.InlineInstallResponse;
import com.vallania.sdk.base.network.MaticooRequest;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.flow.context.FlowContext;

class InlineInstallRequestListener implements MaticooRequest.Listener {
    public final InlineRequestCallback callback;

    public InlineInstallRequestListener(InlineRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        InlineRequestCallback callback = this.callback;
        if (callback != null) {
            callback.onError();
        }

    }

    @Override
    public final void onSuccessResponse(Object data) {
        InlineInstallResponse response = (InlineInstallResponse) data;
        if (response != null && !TextUtils.isEmpty(response.url)) {
            String inlineUrl = response.url;
            // Relies on the callback being the InlineInstallCallback that InlineInstallChecker
            // builds; any other implementation would throw ClassCastException here.
            InlineInstallCallback inlineCallback = (InlineInstallCallback) this.callback;
            VallaniaLog.AdLogEvent event = VallaniaLog.AdLogEvent.CUSTOM;
            VallaniaLog.log(event, "resolveUrlAndCheckInline, onFinished, market, requestInline finished, url = " + inlineUrl);
            FlowContext componentContext = inlineCallback.checker.contextRef.get();
            try {
                if (componentContext == null) {
                    VallaniaLog.log(event, "saveCacheInlineInstallUrl, context is null");
                } else if (TextUtils.isEmpty(inlineUrl)) {
                    VallaniaLog.log(event, "saveCacheInlineInstallUrl, url is null or empty");
                } else {
                    // The expiry is the current time plus the configured duration in milliseconds.
                    // A non-positive duration skips caching, but the URL is still used for this
                    // click.
                    long expireTime = SettingsHolder.instance.getConfigManager().getClickConfig().urlCacheExpireTime;
                    if (expireTime <= 0L) {
                        VallaniaLog.log(event,
                                "saveCacheInlineInstallUrl, urlFrom302ExpireSecond is less 0, do not cache url");
                    } else {
                        long expiredTimestamp = System.currentTimeMillis() + expireTime;
                        componentContext.put("click_inline_install_url", inlineUrl);
                        componentContext.put("click_inline_install_url_expire_time", Long.valueOf(expiredTimestamp));
                        VallaniaLog.log(event, "saveCacheInlineInstallUrl, save success, url = " + inlineUrl);
                    }
                }
            } catch (Throwable e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "saveCacheInlineInstallUrl, Throwable = " + e);
            }
            // The inline URL goes into clickData under clickInlineInstall; the URL passed on is
            // still the market URL the checker received.
            inlineCallback.checker.clickData.put("clickInlineInstall", inlineUrl);
            inlineCallback.checker.callback.onFinished(inlineCallback.clickUrl);
            return;
        }
        this.callback.onError();
    }
}
