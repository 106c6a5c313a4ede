/*
 * Sends tracking URLs over the network so that each URL has at most one request in flight, and
 * shares that request's outcome with every caller waiting on it. handleTrack parses URLs from a
 * parameter map, fills {key} placeholders from customData, and hands each URL to track with its
 * own callback wrapper and an expiry in minutes. track takes a per-URL lock to check expiryMap for
 * an unexpired earlier result. If there is none, it queues the callback in pendingCallbacks and
 * starts a request only when the URL is not already in trackingUrls. callbackPendingTaskFinished
 * later delivers one ApiResult to every queued callback for that URL.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.text.TextUtils;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.model.api.ApiResult;
import com.vallania.sdk.base.common.paramter.UrlRequest;
import com.vallania.sdk.base.network.NetworkRequest;
import com.vallania.sdk.base.network.Networking;
import com.vallania.sdk.base.network.TrackResponseListenerAdapter;
import com.vallania.sdk.base.network.volley.RequestQueue;
import com.vallania.sdk.flow.api.ApiResultCallback;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class TrackHandler {
    /**
     * URL to an absolute expiry in epoch milliseconds, stored as a Long; a URL whose expiry is
     * still in the future is answered as success without a request.
     */
    public static final HashMap expiryMap = new HashMap<>();
    /**
     * URLs with a request in flight; the check and the add in track run while synchronized on this
     * queue, so only one caller per URL starts a request.
     */
    public static final ConcurrentLinkedQueue trackingUrls = new ConcurrentLinkedQueue<>();
    /**
     * URL to the list of callbacks waiting for that URL's result; every access here synchronizes
     * on the map.
     */
    public static final HashMap pendingCallbacks = new HashMap<>();
    /**
     * One ReentrantLock per URL, created on first use and dropped by removeLock.
     */
    public static final ConcurrentHashMap urlLocks = new ConcurrentHashMap<>();

    public static void handleTrack(Map params, ApiResultCallback callback) {
        try{
            ArrayList<String> parsedUrls = parseTrackUrls(params);
            // Defaults to 10 minutes and clamps negatives to 0, so expireTime -5 becomes 0. The
            // cast needs an Integer; any other number type throws, and the exception is logged
            // with no URL tracked.
            int expireTimeMinutes = 10;
            if (params.containsKey("expireTime")) {
                expireTimeMinutes = (int) params.get("expireTime");
            }
            if (expireTimeMinutes < 0) {
                expireTimeMinutes = 0;
            }
            // 执行 Tracking Url
            for (String trackUrl : parsedUrls) {
                // Each URL gets its own wrapper around the same caller callback, so a map with
                // three URLs produces three wrappers.
                PendingTrackCallback trackCallback = new PendingTrackCallback(callback);
                track(trackUrl, expireTimeMinutes, trackCallback);
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] handleTrack failed: ", e));
        }
    }

    public static void track(String url, int expireTimeMinutes, PendingTrackCallback callback) {
        // An empty URL is answered at once with an error result, before any lock or request.
        if (TextUtils.isEmpty(url)) {
            callback.onResult(new ApiResult(url, "trackUrl is empty"));
            return;
        }
        Lock lock = null;
        try {
            // Synchronizing makes the get-then-put atomic, so two threads tracking the same URL
            // end up with one shared lock.
            synchronized (urlLocks) {
                lock = (Lock) urlLocks.get(url);
                if (lock == null) {
                    lock = new ReentrantLock();
                    urlLocks.put(url, lock);
                }
            }
            lock = (Lock) urlLocks.get(url);
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] getLock Failed: ", e));
            lock = null;
        }
        try{
            // 开始检查是否需要执行Tracking task
            lock.lock();
            // For example, if expireAt is 600000 ms after now, the URL counts as tracked and the
            // caller gets a success result.
            if (expiryMap.containsKey(url)) {
                Long expireAt = (Long) expiryMap.get(url);
                long now = System.currentTimeMillis();
                // 已经tracking过并且没过期
                if (expireAt != null && now < expireAt) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "start track Url, but the url is tracked and not expiry, return. url = " + url);
                    callback.onResult(new ApiResult(url, true));
                    // The lock is dropped from the map while it is still held; the finally block
                    // unlocks it through the local reference, and a later call creates a new lock.
                    removeLock(url);
                    return;
                }
            }
        } finally {
            lock.unlock();
        }

        // 开始执行Tracking task
        addToPendingTask(url, callback); // 将当前callback加入 执行完成后的待执行list中
        // 已经在执行，无需再处理
        synchronized (trackingUrls) {
            // The callback is queued before this check, so a second caller for a URL in flight
            // still receives the first request's result.
            if (trackingUrls.contains(url)) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,LogStrings.concat("start track Url, but the url is tracking, url = ", url));
                return;
            }
            trackingUrls.add(url);
        }
        // If there is no application context, no request is queued, but the URL stays in
        // trackingUrls and its callback stays in pendingCallbacks.
        Context context = ApplicationHolder.getInstance().getContext();
        // Carries the URL and expiry minutes into the response handling for this request.
        TrackCallback trackCallback = new TrackCallback(url,expireTimeMinutes);
        if (!TextUtils.isEmpty(url)) {
            Iterable<String> urls = Arrays.asList(url);
            if (urls != null && context != null) {
                // All requests go through the shared tracking queue from Networking, one request
                // per URL.
                RequestQueue trackingRequestQueue = Networking.getTrackingRequestQueue();
                for (String trackUrl : urls) {
                    if (TextUtils.isEmpty(trackUrl)) {
                        continue;
                    }
                    TrackResponseListenerAdapter listener = new TrackResponseListenerAdapter(trackCallback);
                    UrlRequest request = new UrlRequest(0, trackUrl);
                    trackingRequestQueue.add(new NetworkRequest(context, request, listener));
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogStrings.concat("    >> track start url = ", trackUrl));
                }
            }
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, LogStrings.concat("TrackHandler, start Resolved Url, url = ", url));
    }

    /**
     * 解析传入的 trackUrl 字段和 customData，支持 String、List<String>、String[] 类型
     */
    public static ArrayList<String> parseTrackUrls(Map params) {
        // Accepts trackUrl as a String, a List, or a String array; a missing key or any other type
        // yields an empty list.
        ArrayList<String> trackUrls = new ArrayList<>();
        try {
            if (params.containsKey("trackUrl")) {
                // customData is read once and applied to every URL in the same call.
                Object customData = params.get("customData");
                Object rawUrlObj = params.get("trackUrl");

                // 如果是字符串
                if (rawUrlObj instanceof String) {
                    String url = (String) rawUrlObj;
                    trackUrls.add(replaceCustomPlaceholders(url, customData));
                } else if (rawUrlObj instanceof List) {
                    // 如果是列表
                    List<?> list = (List<?>) rawUrlObj;
                    for (Object obj : list) {
                        // List elements that are not Strings are skipped silently.
                        if (obj instanceof String) {
                            trackUrls.add(replaceCustomPlaceholders((String) obj, customData));
                        }
                    }
                } else if (rawUrlObj instanceof String[]) {
                    // 如果是 String 数组
                    String[] arr = (String[]) rawUrlObj;
                    for (String s : arr) {
                        trackUrls.add(replaceCustomPlaceholders(s, customData));
                    }
                }
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] parseTrackUrls Failed: ", e));
        }
        return trackUrls;
    }

    /**
     * 使用 customData 中的键值对替换 url 中的 {key} 占位符
     */
    public static String replaceCustomPlaceholders(String url, Object customData) {
        try {
            // Example: "t?id={id}" with customData {id: 42} becomes "t?id=42"; a null value
            // becomes an empty string. A non-String key throws; the exception is logged and the
            // URL is returned with only the replacements done up to that point.
            if (customData != null && customData instanceof Map) {
                Map<?, ?> customMap = (Map<?, ?>) customData;
                for (Map.Entry<?, ?> entry : customMap.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = entry.getValue() != null ? entry.getValue().toString() : "";
                    String placeholder = "{" + key + "}";
                    url = url.replace(placeholder, value);
                }
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] replaceCustomPlaceholders Failed: ", e));
        }
        return url;
    }

    //  ==== task end  start ===

    public static void callbackPendingTaskFinished(String url, ApiResult apiResult) {
        try{
            // Callbacks run while the map's monitor is held, so other threads adding callbacks
            // wait until every callback for this URL has been called.
            synchronized (pendingCallbacks) {
                List list = (List) pendingCallbacks.get(url);
                if (list != null && !list.isEmpty()) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ApiResultCallback callback = (ApiResultCallback) iterator.next();
                        if (callback != null) {
                            callback.onResult(apiResult);
                        }
                    }
                    // The list is removed only after all of its callbacks have run, and only when
                    // it was non-empty.
                    pendingCallbacks.remove(url);
                }
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] callbackPendingTaskFinished Failed: ", e));
        }
    }

    public static void addToPendingTask(String url, PendingTrackCallback callback) {
        try{
            synchronized (pendingCallbacks) {
                // Creates the list on first use, so callbacks for one URL collect in arrival
                // order.
                List<PendingTrackCallback> callbacks = (List<PendingTrackCallback>) pendingCallbacks.get(url);
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                    pendingCallbacks.put(url, callbacks);
                }
                callbacks.add(callback);
            }
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] addToPendingTask Failed: ", e));
        }
    }
    //  ==== task end ===

    public static void removeLock(String url) {
        try {
            // Removing the entry does not affect a thread that already holds this lock; that
            // thread keeps its own reference.
            urlLocks.remove(url);
        } catch (Exception e){
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [TrackHandler] removeLock Failed: ", e));
        }
    }

}
