/*
 * Sends a tracking URL request and reports success for any 2xx status. Responses are never cached,
 * the retry policy takes its timeout from the tracking config in the global settings, and each
 * request carries the device's User-Agent. The listener passed in is a
 * TrackResponseListenerAdapter.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.metadata.MetadataHolder;
import com.vallania.sdk.base.common.paramter.UrlRequest;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.VolleyError;
import com.vallania.sdk.base.network.volley.b_2;
import com.vallania.sdk.base.network.volley.d_2;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;
import com.vallania.sdk.track.api.TrackResponse;

import java.util.HashMap;
import java.util.Map;

public final class NetworkRequest extends MaticooRequest {

    public NetworkRequest(Context context, final UrlRequest request, TrackResponseListenerAdapter listener) {
        super(context, request, listener);
        setShouldCache(false);
        this.setRetryPolicy(new d_2(SettingsHolder.settings
                .getCommonConfig().getTrackConfig().timeout));
    }

    /**
     * A new map on every call that holds only the User-Agent header.
     */
    @Override
    public final Map getHeaders() {
        final HashMap headers = new HashMap();
        headers.put("User-Agent", MetadataHolder.instance.deviceInfo.userAgent);
        return headers;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse jNetworkResponse) {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "parseNetworkResponse, statusCode = " + jNetworkResponse.statusCode);
        int statusCode = jNetworkResponse.statusCode;
        // Statuses 200 through 299 wrap the raw response in a TrackResponse. Any other status
        // becomes a VolleyError whose message carries the code, so 204 counts as success while 304
        // does not.
        if (200 <= statusCode && statusCode < 300) {
            final Object responseObj = new TrackResponse(jNetworkResponse);
            final b_2 cacheEntry = HttpHeaderParser.parseCacheHeaders(jNetworkResponse);
            return new Response(responseObj, cacheEntry);
        } else {
            return new Response(new VolleyError("request response.statusCode = " + jNetworkResponse.statusCode));
        }
    }
}
