/*
 * Final stage of the click-through path: once the URL is resolved and inline install checked, it
 * checks that the flow context is still alive and that the activity can still take a click. It
 * then builds a UrlHandlerConfig from the click data and hands the resolved URL to a UrlHandler.
 * The handler's outcome reaches the caller through UrlClickResultListener, which reports against
 * the original click URL.
 */
package com.vallania.sdk.flow.api;

import android.content.Context;

import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.UrlAction;
import com.vallania.sdk.base.common.UrlHandler;
import com.vallania.sdk.base.common.UrlHandlerConfig;
import com.vallania.sdk.base.common.UrlResolveCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.flow.context.FlowContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

class ResolvedUrlCallback implements UrlResolveCallback {
    public final ClickHandlerApiProvider provider;
    public final WeakReference<FlowContext> contextRef;
    public final ApiResultCallback callback;
    public final WeakReference<Context> viewContextRef;
    public final String clickUrl;
    public final HashMap<String, Object> clickData;

    public ResolvedUrlCallback(ClickHandlerApiProvider provider, WeakReference<FlowContext> contextRef, ApiResultCallback callback, WeakReference<Context> viewContextRef, String clickUrl, HashMap<String, Object> clickData) {
        this.provider = provider;
        this.contextRef = contextRef;
        this.callback = callback;
        this.viewContextRef = viewContextRef;
        this.clickUrl = clickUrl;
        this.clickData = clickData;
    }

    @Override
    public final void onFinished(String resolvedUrl) {
        FlowContext componentContext = this.contextRef.get();
        String errorMsg;
        if (componentContext == null) {
            errorMsg = "handleClick, but context is null";
            this.callback.onResult(new ApiResult("", errorMsg));
            return;
        }
        Integer currentStatus = (Integer) componentContext.get("activity_status");
        // An activity_status of 5 or more blocks the click, and a missing status lets it go on.
        // Example: 4 continues, while 5 ends with an error.
        if (currentStatus != null && currentStatus.intValue() >= 5) {
            errorMsg = "handleClick, but current activity status " + currentStatus + "  can not handle click";
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, errorMsg);
            this.callback.onResult(new ApiResult("", errorMsg));
            return;
        }
        Context viewContext = this.viewContextRef.get();
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handleClickThroughUrl, resolveUrlAndCheckInline, finish ");

        UrlHandlerConfig clickThroughConfig = new UrlHandlerConfig();
        clickThroughConfig.scene = "default";
        // The same clickData map that InlineInstallChecker may have added clickInlineInstall to
        // goes to the handler.
        clickThroughConfig.clickData = this.clickData;
        clickThroughConfig.listener = new UrlClickResultListener(this.clickData, this.callback, this.clickUrl);
        // clickAction comes from the ad's native sequence in configClickThroughUrl; if it parses
        // to no actions, the full supported list is used.
        if (this.clickData.containsKey("clickAction")) {
            List<UrlAction> actionList = UrlAction.parseActions((String) this.clickData.get("clickAction"));
            if (actionList.isEmpty()) {
                actionList = UrlAction.SUPPORTED_URL_ACTIONS;
            }
            clickThroughConfig.actions.clear();
            clickThroughConfig.actions.addAll(actionList);
        } else {
            List<UrlAction> actionList = UrlAction.SUPPORTED_URL_ACTIONS;
            clickThroughConfig.actions.clear();
            clickThroughConfig.actions.addAll(actionList);
        }
        UrlHandler urlHandler = new UrlHandler(clickThroughConfig);
        // The view Context is preferred; the application Context is used if the view Context was
        // never given or has been collected.
        if (viewContext == null) {
            viewContext = ApplicationHolder.getInstance().getContext();
        }
        if (viewContext == null) {
            this.callback.onResult(new ApiResult("", "handleClick, context is null, click false"));
            return;
        }
        // The resolved URL is opened, not the original; the original is kept only in the listener
        // for reporting.
        urlHandler.handle(viewContext, resolvedUrl, false);
    }
}
