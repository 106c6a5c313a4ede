/*
 * Parses the reply of an init request into a FloatMath result through FloatMath.parse, after
 * logging the body string. Any exception while reading or parsing becomes an error response,
 * reusing a thrown SdkNetworkError as it is and wrapping other exceptions.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.BidRequestParams;
import com.vallania.sdk.base.common.setting.SdkInitListener;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.b_2;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;

public final class InitRequest extends MaticooRequest {

    public InitRequest(Context context, BidRequestParams request, SdkInitListener sdkInitListener) {
        super(context, request, sdkInitListener);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        FloatMath initResponse;
        try {
            String jData = HorizontalToAbsolute.readBody(response);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "response = ".concat(jData));
            initResponse = FloatMath.parse(jData);
        } catch (Exception e) {
            // Returning the original SdkNetworkError keeps its code; wrapping it would replace
            // that code.
            if (e instanceof SdkNetworkError) {
                SdkNetworkError sdkNetworkError = (SdkNetworkError) e;
                return new Response(sdkNetworkError);
            }
            return new Response(new SdkNetworkError(e));
        }
        // Cache headers are parsed only after a successful parse and returned together with the
        // result.
        b_2 cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        return new Response(initResponse, cacheEntry);
    }
}
