/*
 * Drives ad loading for one placement: it picks the server URL, builds the request body, and on
 * each load() call either sends the first request, hands the next buffered AdResponse to the
 * callback, or sends a follow-up request to the URL the responses name. The AdLoaderListener
 * created in the constructor is given this object and is passed as the listener of every
 * LineToAbsolute request it builds. The requesting and failed flags are volatile, so a load() call
 * sees writes made on other threads, and the request and response state are read under lock.
 * deliverError maps request-library errors onto SdkNetworkError codes before they reach the
 * callback.
 */
package com.vallania.sdk.base.network;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iab.omid.library.zmaticoo.Omid;
import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.AdFormat;
import com.vallania.sdk.base.common.CommonConstants;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.BidRequestParams;
import com.vallania.sdk.base.common.setting.AdSettingConfig;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.RequestQueue;
import com.vallania.sdk.base.network.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class AdRequest2 {

    public final AdFormat loadType;
    /**
     * Receives each AdResponse and every error; while it is null, responses and errors are dropped
     * without notice.
     */
    public ResponseListener callback;
    /**
     * Held weakly so the loader does not keep the Context alive; load() stops before sending once
     * it has been cleared.
     */
    public final WeakReference contextRef;
    public String requestId;
    /**
     * Null until responses are stored; while null, load() sends the network request, afterwards it
     * serves from these responses.
     */
    public MoveToAbsolute responses;
    public final HashMap extraParams;
    public final AdLoaderListener responseListener;
    /**
     * Replaced when load() follows responses.nextUrl, so it holds the most recent request built.
     */
    public LineToAbsolute request;
    public volatile boolean failed;
    public volatile boolean requesting;
    /**
     * Guards the read of responses and the replacement of request inside load().
     */
    public final Object lock;

    public AdRequest2(AdFormat adFormat, final String placementId,
                      final Context context, final String adId,
                      final HashMap extra_params) {
        // requestId stays empty unless extra_params carries a String under sdk_request_id; a
        // non-String value such as an Integer leaves it empty.
        requestId = "";
        lock = new Object();
        contextRef = new WeakReference(context);
        loadType = adFormat;
        extraParams = extra_params;
        if (extra_params.containsKey("sdk_request_id")) {
            Object requestId = extra_params.get("sdk_request_id");
            try {
                if (requestId != null) {
                    if (requestId instanceof String) {
                        this.requestId = (String) requestId;
                    }
                }
            } catch (Exception e) {
                this.requestId = "";
            }
        }
        responseListener = new AdLoaderListener(this);
        requesting = false;
        failed = false;

        // Only the first configured domain is considered, and only when it parses as a URL whose
        // protocol starts with "http", which accepts both http and https. A malformed domain is
        // logged and leaves bidUrl null, so the host from CommonConstants is used instead.
        String bidUrl = null;
        String[] bidDomains = SettingsHolder.settings.config.httpDomains;
        if (bidDomains != null && bidDomains.length > 0) {
            final String bidDomain = bidDomains[0];
            try {
                URL url = new URL(bidDomain);
                if (!url.getProtocol().startsWith("http")) {
                    bidUrl = null;
                } else {
                    bidUrl = bidDomain;
                }
            } catch (MalformedURLException e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "Invalid http domain name format, msg=" + e.getMessage());
            }
        }

        if (TextUtils.isEmpty(bidUrl)) {
            bidUrl = CommonConstants.getHost();
        }

        String adLoadUrl = CommonConstants.getAdLoadUrl(bidUrl);
        // A non-empty adId selects the bidding-result URL for that ad, otherwise the plain ad-load
        // URL is used; the same adId becomes the request_id query in buildRequest.
        String url;
        if (!TextUtils.isEmpty(adId))
            url = CommonConstants.getAdBiddingResultUrl(bidUrl, adId);
        else
            url = adLoadUrl;
        // The first request is built here, so the settings it reads are taken once at construction
        // time and load() only has to queue it.
        this.request = new LineToAbsolute(buildRequest(url, placementId, adId),
                loadType, placementId, context, requestId, responseListener);
    }


    /**
     * Each call does at most one thing: return early while a request is in flight, report code 8
     * once the loader is marked failed, send the stored request, deliver the next buffered
     * response, or send a request to nextUrl. When buffered responses are exhausted and nextUrl is
     * empty, it ends in deliverError with code 2.
     */
    public final void load() {

        // Prevents a second request while one is outstanding; the flag is set just before each
        // request is queued.
        if (requesting) return;

        if (failed) {
            deliverError(new SdkNetworkError("ad loader failed", 8));
            return;
        }
        LineToAbsolute request;
        Context context;
        synchronized (lock) {
            // No responses yet means this is the first load, so the prepared request is sent.
            if (responses == null) {
                request = this.request;
                if (MoveToRelative.cache.entries.get(request.placementId) != null) {
                    throw new ClassCastException();
                }
                context = (Context) contextRef.get();
                // With the Context gone the method returns without sending and without reporting
                // an error.
                if (context == null) {
                    return;
                }

                // The body is logged as text, or as "<no body>" when getBody returns null.
                String requestStr = request.getBody() != null ? new String(request.getBody())
                        : "<no body>";
                VallaniaLog.log(VallaniaLog.AdLogEvent.REQUESTED, request.getUrl(), requestStr);
                requesting = true;
                RequestQueue mRequestQueue = Networking.getCampaignRequestQueue();
                mRequestQueue.add(request);
                return;
            } else {
                // Each call hands out exactly one buffered response, advancing the shared
                // iterator.
                if (responses.hasNext()) {
                    AdResponse response = null;
                    try {
                        response = (AdResponse) responses.iterator.next();
                    } catch (Exception e) {
                        // the response stays null and is still delivered
                    }
                    context = (Context) contextRef.get();
                    if (context != null) {
                        SystemClock.uptimeMillis();
                    }

                    if (callback != null) {
                        callback.onAdResponse(response);
                    }
                    return;
                } else {
                    // Buffered responses are used up; a non-empty nextUrl triggers a follow-up
                    // request with the same placement, format and requestId, but an empty adId so
                    // no request_id query is added.
                    if (!TextUtils.isEmpty(responses.nextUrl)) {
                        final String nextUrl = responses.nextUrl;
                        request = this.request;
                        context = (Context) contextRef.get();

                        request = new LineToAbsolute(buildRequest(nextUrl,
                                request.placementId, ""),
                                request.adFormat, request.placementId, context,
                                requestId, responseListener);
                        // Stored before the Context check, so the follow-up request is kept even
                        // when sending is skipped.
                        this.request = request;
                        context = (Context) contextRef.get();
                        if (context == null) {
                            return;
                        }
                        String requestStr = request.getBody() != null ? new String(request.getBody())
                                : "<no body>";
                        VallaniaLog.log(VallaniaLog.AdLogEvent.REQUESTED, request.getUrl(), requestStr);

                        requesting = true;

                        RequestQueue mRequestQueue = Networking.getCampaignRequestQueue();
                        mRequestQueue.add(request);
                        return;
                    }
                }
            }
        }
        // Reached only when responses exist, none remain, and nextUrl is empty.
        deliverError(new SdkNetworkError(2));
    }


    /**
     * An SdkNetworkError passes through unchanged; a timeout becomes code 9 with networkTimeMs in
     * the message; server, redirect and auth failures become code 8 with the HTTP status, or -1
     * when no response was received; any other error keeps its message, or "deliver message
     * empty", and its cause. Exceptions thrown by the callback are caught and logged.
     */
    public final void deliverError(com.vallania.sdk.base.network.volley.VolleyError error) {
        try {
            if (callback != null) {
                if (error instanceof SdkNetworkError) {
                    callback.onErrorResponse(error);
                } else if (error instanceof com.vallania.sdk.base.network.volley.TimeoutError) {
                    callback.onErrorResponse(new SdkNetworkError("load failed time out " + error.networkTimeMs,
                            9));
                } else if (error instanceof com.vallania.sdk.base.network.volley.ServerError) {
                    int statusCode = -1;
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        statusCode = response.statusCode;
                    }
                    callback.onErrorResponse(new SdkNetworkError("load failed server error status code " +
                            statusCode, 8));
                } else if (error instanceof com.vallania.sdk.base.network.volley.RedirectError) {
                    int statusCode = -1;
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        statusCode = response.statusCode;
                    }
                    callback.onErrorResponse(new SdkNetworkError("load failed redirect error status code " +
                            statusCode, 8));
                } else if (error instanceof com.vallania.sdk.base.network.volley.AuthFailureError) {
                    int statusCode = -1;
                    NetworkResponse response = error.networkResponse;
                    if (response != null) {
                        statusCode = response.statusCode;
                    }
                    callback.onErrorResponse(new SdkNetworkError("load failed auth fail status code " +
                            statusCode, 8));
                } else {
                    final String message;
                    message = TextUtils.isEmpty(error.getMessage()) ? "deliver message empty" : error.getMessage();
                    callback.onErrorResponse(new SdkNetworkError(message, error.getCause()));
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM_WITH_THROWABLE,
                    AdLogFormatter.format(" >> [AdLoader] deliverError failed ",
                            e));
        }
    }

    /**
     * pid is parsed with Integer.valueOf, so a non-numeric placementId throws
     * NumberFormatException here. refresh is always 0, app_group_id is added only when set, and
     * extraParams are added after the fixed fields.
     */
    public final BidRequestParams buildRequest(String url, final String placementId,
                                               final String adId) {
        final BidRequestParams request;
        request = new BidRequestParams(url);
        request.addBody("pid", Integer.valueOf(placementId));
        request.addBody("refresh", Integer.valueOf(0));
        request.addBody("om_version", Omid.getVersion());
        AdSettingConfig settingsHolder = SettingsHolder.settings;
        request.addBody("flow_v", settingsHolder.config.flowVersion);
        request.addBody("ort", settingsHolder.config.ort);
        request.addBody("adload_type", loadType.type);
        final String groupId = settingsHolder.config.appGroupId;
        if (!TextUtils.isEmpty(groupId))
            request.addBody("app_group_id", groupId);

        if (extraParams != null) {
            request.addBody(extraParams);
        }
        if (!TextUtils.isEmpty(adId)) {
            request.addQuery("request_id", adId);
        }

        return request;
    }
}
