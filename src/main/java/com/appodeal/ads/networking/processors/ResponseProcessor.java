/*
 * A contract for receiving a request together with the JSON result its network call returned.
 */
package com.appodeal.ads.networking.processors;

import com.appodeal.ads.network.NetworkResponse;
import com.appodeal.ads.networking.BaseRequest;

public interface ResponseProcessor {
    void onResult(BaseRequest baseRequest, NetworkResponse.JsonResult jsonResult);
}
