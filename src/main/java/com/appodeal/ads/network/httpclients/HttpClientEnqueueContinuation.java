/*
 * Holds the state of HttpClientWrapper.enqueue across suspensions. The saved fields keep the
 * method, URL, handler, verifier and flag between resumptions. On resume it records the result,
 * sets the resumed bit and calls enqueue again with itself as the continuation.
 */
package com.appodeal.ads.network.httpclients;

import com.appodeal.ads.network.HttpClient;
import com.appodeal.ads.network.NetworkResponseHandler;
import com.appodeal.ads.network.httpclients.verification.RequestVerifier;

import coroutines.ContinuationBase;

import intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import runtime.Result;

public final class HttpClientEnqueueContinuation extends ContinuationBase {
    public int resultFlags;
    public HttpClientWrapper savedClient;
    public HttpClient.Method savedMethod;
    public NetworkResponseHandler savedHandler;
    public String savedUrl;
    public RequestVerifier savedVerification;
    public boolean savedFlag;
    public Object result;
    public final HttpClientWrapper client;

    public HttpClientEnqueueContinuation(HttpClientWrapper httpClientWrapper, Continuation continuation) {
        super(continuation);
        this.client = httpClientWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend method that it is being resumed.
        this.resultFlags |= 0x80000000;
        // Every argument other than the continuation is passed as null, zero or false.
        Object enqueueResult = this.client.enqueue_tZkwj4A(null, null, null, 0L, 0L, null, false, null, this);
        // A suspension marker is returned as it is so that the caller suspends too. Any other
        // value is wrapped in Result.
        return enqueueResult == CoroutineSingletons.COROUTINE_SUSPENDED ? enqueueResult : new Result(enqueueResult);
    }
}
