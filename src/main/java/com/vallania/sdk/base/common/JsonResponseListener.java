/*
 * A JSON response listener that accepts any response object and discards it unread.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.network.volley.Response;

import org.json.JSONObject;

public final class JsonResponseListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(final JSONObject jsonObject) {
        // 响应内容不做处理
    }
}
