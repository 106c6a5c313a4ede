package net.renvanix;

import coroutine.BaseContinuation;

import failure.FailureHandler;

import app.http.HttpRequestData;

import kotlin.coroutines.Continuation;

/**
 * Keeps the request, the error and the resume label across a suspension of FailureHandler.handle.
 */
public final class FailureContinuation extends BaseContinuation {
   public HttpRequestData request;
   public Throwable error;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // mark the call as resumed so the suspend function continues from its saved state
      this.label |= Integer.MIN_VALUE;
      // The null arguments are ignored on resumption; this object supplies the saved state.
      return FailureHandler.handle(null, null, null, this);
   }

   public FailureContinuation(Continuation continuation) {
      super(continuation);
   }
}
