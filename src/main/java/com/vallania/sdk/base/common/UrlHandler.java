/*
 * Dispatches a URL to the first UrlAction in urlActions that accepts and handles it, reporting
 * success through resultDispatcher.onHandled. An action may throw UrlReplaceException to redirect
 * handling to a replacement URL once. When nothing succeeds, openLandingPageOrFallback tries the
 * landingPageUrl from extras in the native browser before reporting onFailed. hasHandled is per
 * instance state that keeps handleUrl from dispatching success twice.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.r8_2;
import com.vallania.sdk.base.common.exception.UrlReplaceException;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class UrlHandler {
    // ---- default configuration ----
    public static final UrlActionSet DEFAULT_ACTIONS = new UrlActionSet();
    public static final FallbackHandler DEFAULT_FALLBACK = new FallbackHandler();

    /**
     * The insertion order of this set decides which action is tried first.
     */
    public final LinkedHashSet urlActions;
    public final UrlActionListener resultDispatcher;
    public final FallbackHandler fallbackHandler;
    public final String landingPageKey;
    public final HashMap extras;

    /**
     * Set after the first success in handleUrl, so that path fires onHandled at most once per
     * instance.
     */
    public boolean hasHandled;

    public UrlHandler(UrlHandlerBuilder builder) {
        this.urlActions     = builder.urlActions;
        this.resultDispatcher  = builder.resultDispatcher;
        this.fallbackHandler    = builder.fallbackHandler;
        this.landingPageKey = builder.landingPageKey;
        this.hasHandled  = false;
        this.extras         = builder.extras;
    }

    // ---- main click entry ----
    public boolean handleUrl(Context context, String url, boolean fromReplacedUrl) {
        // An empty URL skips the actions and goes straight to the landing page, or to onFailed
        // with NOOP.
        if (TextUtils.isEmpty(url)) {
            openLandingPageOrFallback(url, null, fromReplacedUrl);
            return false;
        }
        UrlAction resultAction = UrlAction.NOOP;
        Uri uri = Uri.parse(url);
        Iterator actionIterator = urlActions.iterator();
        // The outer loops finish on their first pass: every path either returns inside or reaches
        // the fallback below.
        while (true) {
            while (true) {
                UrlAction action;
                while (actionIterator.hasNext()) {
                    action = (UrlAction) actionIterator.next();
                    if (action.shouldTryHandlingUrl(uri)) {
                        try {
                            // An action signals failure by throwing; returning normally counts as
                            // success.
                            action.handleUrl(this, context, uri, true, this.landingPageKey);
                            if (!hasHandled) {
                                VallaniaLog.log(
                                        VallaniaLog.AdLogEvent.CUSTOM,
                                        "UrlHandler, handle " + action + "  success, " + action.handleUrl);
                                UrlHandleResult result = new UrlHandleResult(action.handleUrl, action);
                                result.handled = fromReplacedUrl;
                                resultDispatcher.onHandled(result);
                                hasHandled = true;
                            }
                            // Returns true even when an earlier call already dispatched, so
                            // callers see success without a second onHandled.
                            return true;
                        } catch (Exception e) {
                            // The failing action is remembered for onFailed, and the scan
                            // continues with the next action.
                            resultAction = action;
                            VallaniaLog.log(
                                    VallaniaLog.AdLogEvent.CUSTOM,
                                    "UrlHandler, handle " + action + "  failed, e" + e);
                            if (e instanceof UrlReplaceException) {
                                UrlReplaceException replaceException = (UrlReplaceException) e;
                                String replaceUrl = replaceException.replacedUrl;
                                VallaniaLog.log(
                                        VallaniaLog.AdLogEvent.CUSTOM,
                                        "UrlHandler, handle with UrlReplaceException, replace clickUrl, fromReplacedUrl = " + fromReplacedUrl + "  replacedUrl = " + replaceUrl);
                                // A replacement is followed once. The recursive call passes true,
                                // so a second UrlReplaceException there falls back instead, and
                                // that call's result is returned.
                                if (!fromReplacedUrl && !TextUtils.isEmpty(replaceUrl)) {
                                    return handleUrl(context, replaceUrl, true);
                                }
                            }
                        }
                    } else {
                        VallaniaLog.log(
                                VallaniaLog.AdLogEvent.CUSTOM,
                                "UrlHandler, handle " + action + "  but not support");
                    }
                }
                // Reached when no action accepted the URI or every accepting action threw;
                // resultAction is then the last one that threw, or NOOP.
                openLandingPageOrFallback(url, resultAction, fromReplacedUrl);
                return false;
            }
        }
    }

    // ---- fallback ----
    public void openLandingPageOrFallback(String url, UrlAction lastAction, boolean fromReplacedUrl) {
        boolean handleResult = false;
        // extras may be null. Only a non-empty landingPageUrl entry is tried, using the
        // application context rather than the caller's.
        if (extras != null && extras.containsKey("landingPageUrl")) {
            String landingUrl = (String) extras.get("landingPageUrl");
            if (!TextUtils.isEmpty(landingUrl)) {
                Context context = ApplicationHolder.getInstance().getContext();
                Uri uri = Uri.parse(landingUrl);
                try {
                    UrlAction.OPEN_NATIVE_BROWSER.handleUrl(
                            this,
                            context,
                            uri,
                            true,
                            this.landingPageKey);
                    resultDispatcher.onHandled(
                            new UrlHandleResult(landingUrl, UrlAction.OPEN_NATIVE_BROWSER));
                    // A landing page success dispatches onHandled but leaves hasHandled unchanged.
                    handleResult = true;
                } catch (Throwable th) {
                    handleResult = false;
                }
            }
        }
        VallaniaLog.log(
                VallaniaLog.AdLogEvent.CUSTOM,
                r8_2.o(" landingPageUrl  click result ", handleResult));
        if (handleResult) {
            return;
        }
        // onFailed carries the original URL and the last failed action, or NOOP; handled mirrors
        // fromReplacedUrl as on the success path.
        UrlAction action = lastAction == null ? UrlAction.NOOP : lastAction;
        UrlHandleResult result = new UrlHandleResult(url, action, 0);
        result.handled = fromReplacedUrl;
        this.resultDispatcher.onFailed(result);
    }


}
