/*
 * Last step before a resolved click URL is opened: when the URL points at an app market and inline
 * install is switched on, it asks a server for an inline-install URL for the ad's package before
 * continuing. On every shown path the downstream callback receives the resolved URL itself; a
 * successful request only adds clickInlineInstall to the shared clickData map that the URL handler
 * config later reads.
 */
package com.vallania.sdk.flow.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.CommonConstants;
import com.vallania.sdk.base.common.UrlResolveCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.RequestParameter;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.InlineInstallRequest;
import com.vallania.sdk.base.network.Networking;
import com.vallania.sdk.flow.context.FlowContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class InlineInstallChecker implements UrlResolveCallback {
    public final HashMap<String, Object> clickData;
    public final UrlResolveCallback callback;
    public final WeakReference<FlowContext> contextRef;
    public final ClickHandlerApiProvider provider;

    public InlineInstallChecker(ClickHandlerApiProvider provider, WeakReference<FlowContext> contextRef, UrlResolveCallback callback, HashMap<String, Object> clickData) {
        this.provider = provider;
        this.contextRef = contextRef;
        this.callback = callback;
        this.clickData = clickData;
    }

    @Override
    public final void onFinished(String resolvedUrl) {
        VallaniaLog.AdLogEvent event = VallaniaLog.AdLogEvent.CUSTOM;
        VallaniaLog.log(event, "resolveUrlAndCheckInline, onFinished, resolvedUrl = " + resolvedUrl);
        // If the flow context has been collected, inline install is skipped and the URL is passed
        // on as is.
        if (this.contextRef.get() == null) {
            VallaniaLog.log(event, "resolveUrlAndCheckInline, onFinished, ComponentContext is null, skip inline");
            this.callback.onFinished(resolvedUrl);
            return;
        }
        // An empty URL skips the market check and is passed on unchanged.
        if (!TextUtils.isEmpty(resolvedUrl)) {
            Uri uri = Uri.parse(resolvedUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            boolean isMarketUrl = "play.google.com".equalsIgnoreCase(host) || "market.android.com".equalsIgnoreCase(host) || "market".equalsIgnoreCase(scheme) || uri.toString().toLowerCase().startsWith("play.google.com/") || uri.toString().toLowerCase().startsWith("market.android.com/");

            // The switch must equal exactly 1; any other value sends the URL on unchanged.
            if (isMarketUrl && SettingsHolder.instance.settings.inlineInstallSwitch == 1) {
                VallaniaLog.log(event, "resolveUrlAndCheckInline, onFinished, market, requestInline start");
                InlineInstallCallback inlineCallback = new InlineInstallCallback(this, resolvedUrl);
                Context context = ApplicationHolder.getInstance().getContext();
                String packageName;
                if (this.clickData.get("inline_install_package") instanceof String) {
                    packageName = (String) this.clickData.get("inline_install_package");
                } else {
                    packageName = "";
                }
                // Without a package name from configClickThroughUrl or an application Context, no
                // request is sent and onError continues with the resolved URL.
                if (!TextUtils.isEmpty(packageName) && context != null) {
                    RequestParameter requestParameter = new RequestParameter(CommonConstants.getInlineUrl());
                    requestParameter.addBody("target_package", packageName);
                    requestParameter.addBody("caller_package", context.getApplicationContext().getPackageName());
                    requestParameter.addBody("click_through", resolvedUrl);
                    InlineInstallRequest request = new InlineInstallRequest(context, requestParameter, new InlineInstallRequestListener(inlineCallback));
                    // The request is queued and this method returns; the click continues in
                    // InlineInstallRequestListener.
                    Networking.getSettingRequestQueue().add(request);
                    return;
                }
                inlineCallback.onError();
                return;
            }
        }

        VallaniaLog.log(event, "resolveUrlAndCheckInline, onFinished, not market");
        this.callback.onFinished(resolvedUrl);

    }
}
