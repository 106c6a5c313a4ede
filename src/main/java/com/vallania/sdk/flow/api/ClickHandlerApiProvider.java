/*
 * Entry point for ad click actions: execute reads the shown ad from the flow context, picks a
 * target URL by action name, and hands it to handleClickSpecialUrl, or opens a choices page
 * directly in a browser. The special-URL path tries deep link, fallback, default and
 * inline-install data through a UrlHandler; on failure ClickThroughCallback falls back to
 * resolveUrlAndCheckInline, which reuses a cached final URL or follows redirects through
 * UrlResolver, then checks for a market inline install before ResolvedUrlCallback opens the
 * result. The flow context is shared state: it holds the ad, the loading flag, and cached final
 * and inline-install URLs with expiry times.
 */
package com.vallania.sdk.flow.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.UrlAction;
import com.vallania.sdk.base.common.UrlHandler;
import com.vallania.sdk.base.common.UrlHandlerConfig;
import com.vallania.sdk.base.common.UrlResolveCallback;
import com.vallania.sdk.base.common.UrlResolver;
import com.vallania.sdk.base.common.exception.SdkException;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.setting.model.config.ClickConfig;
import com.vallania.sdk.base.common.util.IntentUtils;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.base.network.bean.Companion;
import com.vallania.sdk.base.network.bean.Icon;
import com.vallania.sdk.base.network.bean.VideoResponse;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.flow.model.ApiCallData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告点击处理入口
 */
public class ClickHandlerApiProvider implements ApiProvider {

    @Override
    public final void execute(String action, Object params, ApiCallData dataSource, FlowContext componentContext, boolean sync, ApiResultCallback callback) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handle click start, method = " + action);
        long firstClickTime = System.currentTimeMillis();
        // The parameter is reassigned, so every result from here on goes through
        // TimedResultCallback, which carries the time the click started; no branch reports to the
        // caller's callback directly.
        callback = new TimedResultCallback(firstClickTime, callback);

        try {
            // The ad being shown must already be stored under "show_ad"; without it no action can
            // run. A value of another type throws ClassCastException, which the outer catch
            // reports as the exception text.
            AdResponse adResponse = (AdResponse) componentContext.get("show_ad");
            if (adResponse == null) {
                String msg = "handle click method, adResponse is null, methodName = " + action;
                callback.onResult(new ApiResult("", msg));
                return;
            }

            // Checked before the view Context is pulled out, so this action leaves
            // dataSource.params untouched and never uses the caller's Context.
            if (TextUtils.equals(action, "handleMaticooChoicesClick")) {
                handleChoicesClick(adResponse, callback);
                return;
            }

            // The caller may pass its view Context inside params; it is read and then removed, so
            // params no longer references it after this call. Any non-Context value under that key
            // is left in place.
            Context context = null;
            if (dataSource != null) {
                Map<String, Object> map = dataSource.params;
                if (map != null) {
                    Object obj = map.get("view_context");
                    if (obj instanceof Context) {
                        context = (Context) obj;
                        map.remove("view_context");
                    }
                }
            }

            if (dataSource != null) {
                try {
                    Map<String, Object> map = dataSource.params;
                    if (map != null) {
                        // Copies the caller's loading flag, possibly null, into the flow context;
                        // resolveUrlAndCheckInline later reads it to choose the loading-specific
                        // redirect timeout and then removes it.
                        componentContext.put("click_with_loading", map.get("click_with_loading"));
                    }
                } catch (Throwable e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "ClickHandlerApiProvider handleCustomParams, e: " + e);
                }
            }

            // A null action passes the string check above and then throws NullPointerException in
            // this switch, which the outer catch reports.
            switch (action) {
                case "handleUrlClick":
                    String url = null;
                    if (dataSource != null) {
                        Map<String, Object> map = dataSource.params;
                        if (map != null) {
                            Object clickUrlValue = map.get("clickUrl");
                            // Only a String under "clickUrl" is accepted; any other type, or an
                            // empty string, ends with the "clickUrl is null" error result.
                            if (clickUrlValue != null && clickUrlValue instanceof String) {
                                url = (String) clickUrlValue;
                            }
                        }
                    }

                    if (TextUtils.isEmpty(url)) {
                        callback.onResult(new ApiResult("", "handleUrlClick, but clickUrl is null"));
                        return;
                    }

                    handleClickSpecialUrl(componentContext, context, adResponse, url, callback);
                    return;
                case "handleVideoClick":
                    // Video clicks use the click-through URL of the ad's video response and then
                    // follow the same special-URL path as URL clicks.
                    VideoResponse videoResponse = adResponse.getVideoResponse();
                    if (videoResponse == null) {
                        callback.onResult(new ApiResult("", "handleAdVideoClick, but videoResponse in adResponse is null"));
                        return;
                    }

                    String clickUrl = videoResponse.getClickThroughUrl();
                    if (TextUtils.isEmpty(clickUrl)) {
                        callback.onResult(new ApiResult("", "handleAdVideoClick, but clickUrl in videoResponse is null"));
                        return;
                    }

                    this.handleClickSpecialUrl(componentContext, context, adResponse, clickUrl, callback);
                    return;
                case "handleAdChoicesClick":
                    handleAdChoicesClick(adResponse, callback);
                    return;
                case "handleEndCardClick":
                    handleEndCardClick(componentContext, context, adResponse, callback);
                    return;
                default:
                    // An unrecognised action name is logged and reported as an error; no handler
                    // runs.
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "ClickHandlerApiProvider Unknown method: " + action);
                    String msg = "not support method: " + action;
                    callback.onResult(new ApiResult("", msg));
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE, "ClickHandlerApiProvider execute failed: " + action, e);
            String msg = e.toString();
            callback.onResult(new ApiResult("", msg));
        }
    }

    /**
     * Prefers the companion's click-through URL; when the companion is missing or its URL is
     * empty, the video's own click-through URL is used. Example: companion URL empty and video URL
     * set gives the video URL.
     */
    public final void handleEndCardClick(FlowContext componentContext, Context context, AdResponse adResponse, ApiResultCallback callback) {
        VideoResponse videoResponse = adResponse.getVideoResponse();
        if (videoResponse == null) {
            callback.onResult(new ApiResult("", "handleAdEndCardClick, but videoResponse in adResponse is null"));
        } else {
            String orgClickUrl = videoResponse.getClickThroughUrl();
            Companion companion = videoResponse.getCompanion();
            String clickUrl = null;
            if (companion != null) {
                String companionClickThroughUrl = companion.getClickThroughUrl();
                if (!TextUtils.isEmpty(companionClickThroughUrl)) {
                    clickUrl = companionClickThroughUrl;
                } else {
                    clickUrl = orgClickUrl;
                }
            } else {
                clickUrl = orgClickUrl;
            }

            // Reached only when neither the companion nor the video supplies a non-empty URL.
            if (TextUtils.isEmpty(clickUrl)) {
                callback.onResult(new ApiResult("", "handleAdEndCardClick, but clickUrl in companion is null"));
            } else {
                this.handleClickSpecialUrl(componentContext, context, adResponse, clickUrl, callback);
            }

        }
    }

    /**
     * Opens a fixed page in the external browser regardless of the ad's URLs. If an exception
     * escapes, it is reported with that page URL as the source.
     */
    public static void handleChoicesClick(AdResponse adResponse, ApiResultCallback callback) {
        try {
            if (adResponse != null) {
                adResponse.getOrt();
            }

            handleDirectClick("https://www.adchoices.example/", callback);
        } catch (Exception e) {
            String msg = e.toString();
            callback.onResult(new ApiResult("https://www.adchoices.example/", msg));
        }
    }

    /**
     * Uses only the first icon of the video response. A null first icon, a null or empty icon
     * array, or an empty icon URL each give an error result; otherwise the icon URL is opened
     * directly in a browser, with no redirect resolution and no special-URL chain. adResponse is
     * not null-checked here; execute returns early before calling it when the ad is missing.
     */
    public static void handleAdChoicesClick(AdResponse adResponse, ApiResultCallback callback) {
        VideoResponse videoResponse = adResponse.getVideoResponse();
        if (videoResponse == null) {
            callback.onResult(new ApiResult("", "handleAdChoicesClick, but videoResponse in adResponse is null"));
        } else {
            Icon[] iconList = videoResponse.getIcon();
            if (iconList != null && iconList.length != 0) {
                Icon icon = iconList[0];
                if (icon == null) {
                    callback.onResult(new ApiResult("", "handleAdEndCardClick, but icon in icons is null"));
                } else {
                    String clickUrl = icon.getClickThroughUrl();
                    if (TextUtils.isEmpty(clickUrl)) {
                        callback.onResult(new ApiResult("", "handleAdVideoClick, but clickUrl in icon is null"));
                    } else {
                        adResponse.getOrt();
                        handleDirectClick(clickUrl, callback);
                    }
                }
            } else {
                callback.onResult(new ApiResult("", "handleAdEndCardClick, but icons in videoResponse is null or empty"));
            }

        }
    }

    /**
     * Opens the URL with a VIEW intent on the application Context after
     * UrlAction.OPEN_NATIVE_BROWSER agrees to handle the URI. A refusal throws SdkException, which
     * the catch turns into an error result with the URL as its source.
     */
    public static void handleDirectClick(String clickUrl, ApiResultCallback callback) {
        try {
            Context context = ApplicationHolder.getInstance().getContext();
            if (context == null) {
                callback.onResult(new ApiResult("", "handleClickDirect, context is null, click false"));
                return;
            }
            Uri uri = Uri.parse(clickUrl);
            String errorMsg = "Unable to load native browser url: " + uri;
            UrlAction urlAction = UrlAction.OPEN_NATIVE_BROWSER;
            if (!urlAction.shouldTryHandlingUrl(uri)) {
                throw new SdkException("Browser not support " + uri);
            }
            IntentUtils.startActivity(context,
                    new Intent("android.intent.action.VIEW", uri),
                    errorMsg);

            String actionType = urlAction.name();
            // On success the result records the action name, the URL as both source and final URL,
            // and a status of 0.
            callback.onResult(new ApiResult(actionType, clickUrl, clickUrl, 0));
        } catch (Exception e) {
            String msg = e.toString();
            callback.onResult(new ApiResult(clickUrl, msg));
        }

    }

    /**
     * Tries the ad's special URLs first. Every outcome, success or failure, goes to
     * ClickThroughCallback, which passes a success straight to the caller and otherwise falls back
     * to the ordinary click-through path for clickUrl. An error such as "no special url" is
     * therefore only the signal to fall back.
     */
    public final void handleClickSpecialUrl(FlowContext componentContext, Context context, AdResponse adResponse, String clickUrl, ApiResultCallback callback) {
        String msg = null;
        ClickThroughCallback clickCallback = new ClickThroughCallback(this, callback, componentContext, context, adResponse, clickUrl);

        try {
            HashMap<String, Object> map = new HashMap<>();
            // configClickSpecialUrl fills map and returns false when the ad has none of the URL
            // kinds that count; in that case no UrlHandler is built.
            if (!configClickSpecialUrl(componentContext, adResponse, map)) {
                msg = "click failed, no special url";
                clickCallback.onResult(new ApiResult("", msg));
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handleClickSpecialUrl, no special url, return");
                return;
            }

            UrlHandlerConfig clickThroughConfig = new UrlHandlerConfig();
            clickThroughConfig.scene = "default";
            clickThroughConfig.clickData = map;
            // The listener reports against clickUrl, the URL the click started with, even though
            // the handler works from the entries in map.
            clickThroughConfig.listener = new SpecialUrlResultListener(map, clickCallback, clickUrl);
            // The ad may give its own action order as a sequence string. If it is absent, or
            // parses to no actions, the full supported special-action list is used. The config's
            // list is cleared first so that only one list applies.
            String clickSpecialSequence = adResponse.getClickSpecialSequence();
            if (!TextUtils.isEmpty(clickSpecialSequence)) {
                List<UrlAction> actionList = UrlAction.parseActions(clickSpecialSequence);
                if (actionList.isEmpty()) {
                    actionList = UrlAction.SUPPORTED_SPECIAL_URL_ACTIONS;
                }

                clickThroughConfig.actions.clear();
                clickThroughConfig.actions.addAll(actionList);
            } else {
                List<UrlAction> actionList = UrlAction.SUPPORTED_SPECIAL_URL_ACTIONS;
                clickThroughConfig.actions.clear();
                clickThroughConfig.actions.addAll(actionList);
            }

            UrlHandler urlHandler = new UrlHandler(clickThroughConfig);
            // Prefers the caller's view Context and falls back to the application Context; with
            // neither available the fallback path is taken.
            if (context == null) {
                context = ApplicationHolder.getInstance().getContext();
            }

            if (context == null) {
                msg = "handleClickSpecialUrl, context is null, click false";
                clickCallback.onResult(new ApiResult("", msg));
                return;
            }

            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handleClickSpecialUrl, start handle special url");
            // The outcome is delivered through the listener set on the config, not returned from
            // here.
            urlHandler.handle(context, clickUrl, false);
        } catch (Throwable e) {
            msg = "handleClickSpecialUrl, Exception = " + e;
            clickCallback.onResult(new ApiResult("", msg));
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "handleClickSpecialUrl, Exception " + e);
        }

    }

    /**
     * Returns true only when at least one of the video's inline-install URL, the default URL, the
     * deep link or the fallback URL is non-empty. A cached inline-install URL and the bundle id
     * are added to clickData but do not make the result true on their own. Example: an ad with
     * only a bundle id and a valid cached inline URL yields two entries and false.
     */
    public static boolean configClickSpecialUrl(FlowContext componentContext, AdResponse adResponse, HashMap<String, Object> clickData) {
        boolean isUsed = false;

        try {
            String inlineInstallUrl = getCachedInlineInstallUrl(componentContext);
            if (!TextUtils.isEmpty(inlineInstallUrl)) {
                clickData.put("clickInlineInstall", inlineInstallUrl);
            }


            // A video-level inline-install URL overwrites the cached one under the same key.
            if (adResponse.getVideoResponse() != null && !TextUtils.isEmpty(adResponse.getVideoResponse().getClickInlineInstallUrl())) {
                clickData.put("clickInlineInstall", adResponse.getVideoResponse().getClickInlineInstallUrl());
                isUsed = true;
            }

            if (!TextUtils.isEmpty(adResponse.getDefaultUrl())) {
                clickData.put("defaultUrl", adResponse.getDefaultUrl());
                isUsed = true;
            }

            if (!TextUtils.isEmpty(adResponse.getBundle())) {
                clickData.put("bundleId", adResponse.getBundle());
            }

            if (!TextUtils.isEmpty(adResponse.getDeeplink())) {
                clickData.put("clickDeepLinkUrl", adResponse.getDeeplink());
                isUsed = true;
            }

            if (!TextUtils.isEmpty(adResponse.getFallbackUrl())) {
                clickData.put("clickFallbackUrl", adResponse.getFallbackUrl());
                isUsed = true;
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [ClickHandlerApiProvider] configClickSpecialUrl failed: " + e);
        }

        return isUsed;
    }

    /**
     * Builds the data for the ordinary click-through path. The source URL and the ort value are
     * always put; the landing page, package name and action sequences are put only when non-empty.
     * On an exception the partly filled map is returned.
     */
    public static HashMap<String, Object> configClickThroughUrl(AdResponse adResponse, String orignUrl) {
        HashMap<String, Object> clickData = new HashMap<>();

        try {
            clickData.put("clickSrcUrl", orignUrl);
            if (!TextUtils.isEmpty(adResponse.getLandingPageUrl())) {
                clickData.put("landingPageUrl", adResponse.getLandingPageUrl());
            }
            if (!TextUtils.isEmpty(adResponse.getBundle())) {
                // InlineInstallChecker reads this package name; without it a market URL cannot
                // start an inline-install request.
                clickData.put("inline_install_package", adResponse.getBundle());
            }

            clickData.put("clickSrcOrt", adResponse.getOrt());
            if (!TextUtils.isEmpty(adResponse.getClickNativeSequence())) {
                // ResolvedUrlCallback parses this sequence to choose the handler's actions.
                clickData.put("clickAction", adResponse.getClickNativeSequence());
            }
            if (!TextUtils.isEmpty(adResponse.getClickWebViewSequence())) {
                clickData.put("clickWebViewAction", adResponse.getClickWebViewSequence());
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [ClickHandlerApiProvider] configClickThroughUrl failed: " + e);
        }

        return clickData;
    }

    /**
     * Produces a final URL for unresolvedUrl and passes it through InlineInstallChecker to
     * resolveCallback. A cached, unexpired final URL is used without network work. Otherwise
     * UrlResolver follows redirects with limits from the click config; ResolveSuccessListener
     * records the redirect status in clickData and forwards to the checker.
     */
    public final void resolveUrlAndCheckInline(FlowContext componentContext, String unresolvedUrl, HashMap<String, Object> clickData, UrlResolveCallback resolveCallback) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrlAndCheckInline, srcUrl = " + unresolvedUrl);
        // Weak reference so that the checker does not keep the flow context alive while a request
        // is pending.
        WeakReference<FlowContext> contextRef = new WeakReference<>(componentContext);
        InlineInstallChecker inlineInstallChecker = new InlineInstallChecker(this, contextRef, resolveCallback, clickData);
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrl, srcUrl = " + unresolvedUrl);

        String url = "";
        try {
            if (componentContext == null) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedUrl, context is null");
            } else {
                // Same key prefixes CacheUrlSaver writes, followed by the source URL, so a hit
                // requires the exact same source string.
                String cacheUrl = (String) componentContext.get("click_through_final_url" + unresolvedUrl);
                if (TextUtils.isEmpty(cacheUrl)) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedUrl, no cached url in ComponentContext");
                } else {
                    Long expiredTimestamp = (Long) componentContext.get("click_through_final_url_expire_time" + unresolvedUrl);
                    if (expiredTimestamp == null) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedUrl, no cached url expired time in ComponentContext");
                    } else if (expiredTimestamp < System.currentTimeMillis()) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedUrl, cached url is expired");
                    } else {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedUrl, cached url is valid");
                        url = cacheUrl;
                    }
                }
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedUrl, Throwable = " + e);
        }

        if (!TextUtils.isEmpty(url)) {
            // With a cache hit the checker runs synchronously here, so the log line below is
            // written after the click has already moved on.
            inlineInstallChecker.onFinished(url);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrl, cacheUrl is not empty, use cache, cacheUrl = " + url);
        } else {
            // Defaults of 10 redirects and 3000 ms apply when the click config is null or cannot
            // be read.
            int redirectTimes = 10;
            long maxTimeoutMs = 3000L;

            try {
                ClickConfig requestConfig = SettingsHolder.instance.getConfigManager().getClickConfig();
                if (requestConfig != null) {
                    redirectTimes = requestConfig.redirectTimes;
                    maxTimeoutMs = requestConfig.redirectTimeout;
                    // If componentContext is null, this call throws after redirectTimes and the
                    // timeout were already taken from the config; the catch keeps those values.
                    Object loadingFlag = componentContext.get("click_with_loading");
                    if (loadingFlag instanceof Boolean && (Boolean) loadingFlag) {
                        maxTimeoutMs = requestConfig.loadingRedirectTimeout;
                    }

                    // The loading flag is consumed here, so a later click that does not set it
                    // uses the normal timeout.
                    componentContext.remove("click_with_loading");
                }
            } catch (Exception e) {
                // the default redirect settings stay in effect
            }

            // A zero or negative redirect count turns off resolution, and the source URL goes to
            // the checker unchanged.
            if (redirectTimes <= 0) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrl, not Resolved Url, handle directly, redirectTimes <= 0");
                inlineInstallChecker.onFinished(unresolvedUrl);
            } else {
                WeakReference<FlowContext> cacheContextRef = new WeakReference<>(componentContext);
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrl, start " + unresolvedUrl);
                // When UrlResolver calls CacheUrlSaver with a final URL, it is stored under a key
                // built from unresolvedUrl, so the next click on the same source URL hits the
                // cache check above.
                UrlResolver.resolve(unresolvedUrl,
                        redirectTimes,
                        maxTimeoutMs,
                        new ResolveSuccessListener(clickData, inlineInstallChecker),
                        new CacheUrlSaver(this, cacheContextRef, unresolvedUrl));
            }
        }

    }

    /**
     * Returns the inline-install URL saved by InlineInstallRequestListener, or an empty string
     * when the context is null, nothing is cached, the expiry is missing or past, or reading fails
     * (for example, a value of the wrong type). These keys do not include a URL, so one cached
     * inline URL applies to every click in this flow context.
     */
    public static String getCachedInlineInstallUrl(FlowContext componentContext) {
        try {
            if (componentContext == null) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedInlineInstallUrl, context is null");
                return "";
            } else {
                String cacheUrl = (String) componentContext.get("click_inline_install_url");
                if (TextUtils.isEmpty(cacheUrl)) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedInlineInstallUrl, no cached url in ComponentContext");
                    return "";
                } else {
                    Long expiredTimestamp = (Long) componentContext.get("click_inline_install_url_expire_time");
                    if (expiredTimestamp == null) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedInlineInstallUrl, no cached url expired time in ComponentContext");
                        return "";
                    } else if (expiredTimestamp < System.currentTimeMillis()) {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedInlineInstallUrl, cached url is expired");
                        return "";
                    } else {
                        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedInlineInstallUrl, cached url is valid");
                        return cacheUrl;
                    }
                }
            }
        } catch (Throwable e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "getCachedInlineInstallUrl, Throwable = " + e);
            return "";
        }
    }
}
