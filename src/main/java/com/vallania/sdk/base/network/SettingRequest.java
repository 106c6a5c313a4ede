/*
 * Parses the reply of a settings request into a SettingModel through SettingModel.parse, after
 * logging the body string. Exceptions from reading or parsing turn into an error response: a
 * thrown SdkNetworkError is reused unchanged and anything else is wrapped in a new one. On success
 * the model is returned with the cache data parsed from the response headers.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.BidRequestParams;
import com.vallania.sdk.base.common.setting.SettingListener;
import com.vallania.sdk.base.common.setting.model.SettingModel;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.b_2;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;

public final class SettingRequest extends MaticooRequest {

    public SettingRequest(Context context, BidRequestParams bidRequestParams, SettingListener settingListener) {
        super(context, bidRequestParams, settingListener);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse jNetworkResponse) {
        SettingModel settingModel;
        try {
            // The body string is logged in full before parsing, so a parse failure still leaves
            // the raw reply in the log.
            String jData = HorizontalToAbsolute.readBody(jNetworkResponse);
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "response = ".concat(jData));
            settingModel = SettingModel.parse(jData);
        } catch (Exception e) {
            if (e instanceof SdkNetworkError) {
                SdkNetworkError sdkNetworkError = (SdkNetworkError) e;
                return new Response(sdkNetworkError);
            }
            SdkNetworkError error = new SdkNetworkError(e);
            return new Response(error);
        }
        b_2 cacheEntry = HttpHeaderParser.parseCacheHeaders(jNetworkResponse);
        return new Response(settingModel, cacheEntry);
    }
}
