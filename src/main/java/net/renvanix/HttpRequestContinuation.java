/*
 * Continuation for HttpRequester.execute that keeps the request, context, response, body and
 * connection across suspensions. invokeSuspend stores the resumed result, flags the label, and
 * calls execute again with a null request and this continuation.
 */
package net.renvanix;

import body.ResponseBody;

import coroutine.BaseContinuation;

import app.http.HttpRequestData;

import java.net.HttpURLConnection;

import kotlin.coroutines.CoroutineContext;

import response.HttpResponseData;

public final class HttpRequestContinuation extends BaseContinuation {
   public HttpRequestData request;
   public CoroutineContext context;
   public HttpResponseData response;
   public ResponseBody body;
   public HttpURLConnection connection;
   public Object result;
   public int label;
   /**
    * Fixed at construction, so each resumption re-enters the same requester.
    */
   public final HttpRequester requester;

   public HttpRequestContinuation(HttpRequester requester, BaseContinuation completion) {
      super(completion);
      this.requester = requester;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark the call as resumed so the suspend function continues from its saved state
      this.label |= Integer.MIN_VALUE;
      return this.requester.execute(null, this);
   }
}
