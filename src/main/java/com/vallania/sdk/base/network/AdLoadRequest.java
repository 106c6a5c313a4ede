/*
 * Turns the reply of a bid-token request into a BidTokenModel, or into an error response. The body
 * is read as a string and logged, then parsed together with the ad_load_type taken from this
 * request's own body parameters. Any exception while reading or parsing becomes an
 * SdkNetworkError, so the caller receives a failed Response instead of a thrown exception.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.BidRequestParams;
import com.vallania.sdk.base.common.setting.BidTokenListener;
import com.vallania.sdk.base.common.setting.model.BidTokenModel;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.b_2;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;

public final class AdLoadRequest extends MaticooRequest {
    public AdLoadRequest(Context context, BidRequestParams request, BidTokenListener getBidTokenListener) {
        super(context, request, getBidTokenListener);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse jNetworkResponse) {
        BidTokenModel bidTokenModel;
        try {
            // Falls back to -1 when the parameters are absent, when the key is missing or holds a
            // non-Integer (the String "2" also gives -1), or when reading the body map throws.
            int jLoadType;
            String jData = HorizontalToAbsolute.readBody(jNetworkResponse);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "response = ".concat(jData));
            if (this.mParameter != null) {
                try {
                    Object obj = this.mParameter.getBody().get("ad_load_type");
                    if (obj instanceof Integer) {
                        jLoadType = (Integer) obj;
                    } else {
                        jLoadType = -1;
                    }
                } catch (Exception e) {
                    jLoadType = -1;
                }
            } else {
                jLoadType = -1;
            }
            bidTokenModel = BidTokenModel.parse(jLoadType, jData);
        } catch (Exception e2) {
            // An SdkNetworkError thrown by the read or parse step is passed on unchanged so its
            // code and message survive; any other exception is wrapped in a new one.
            if (e2 instanceof SdkNetworkError) {
                SdkNetworkError sdkNetworkError = (SdkNetworkError) e2;
                return new Response(sdkNetworkError);
            }
            SdkNetworkError error = new SdkNetworkError(e2);
            return new Response(error);
        }
        // Cache headers are parsed only after a successful parse, and they travel with the model
        // in the success response.
        b_2 cacheEntry = HttpHeaderParser.parseCacheHeaders(jNetworkResponse);
        return new Response(bidTokenModel, cacheEntry);
    }
}
