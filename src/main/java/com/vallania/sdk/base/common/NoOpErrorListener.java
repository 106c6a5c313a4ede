/*
 * An error listener that receives request failures and drops them, so none reaches a caller.
 */
package com.vallania.sdk.base.common;

import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.VolleyError;

/**
 * 空的错误监听器
 *
 */
public final class NoOpErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // 空实现，不执行任何操作
    }
}
