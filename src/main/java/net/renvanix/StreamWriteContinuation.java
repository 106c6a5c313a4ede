package net.renvanix;

import com.moloco.sdk.internal.publisher.f0_2;

import coroutine.BaseContinuation;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

/**
 * Keeps the stream and the resume label between suspensions of the function invoked below.
 */
public final class StreamWriteContinuation extends BaseContinuation {
   public OutputStream stream;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) throws IOException {
      this.result = result;
      // mark the call as resumed so the suspend function continues from its saved state
      this.label |= Integer.MIN_VALUE;
      // The null arguments are not read on resumption; state comes from this continuation.
      return f0_2.u0(null, null, this);
   }

   public StreamWriteContinuation(Continuation continuation) {
      super(continuation);
   }
}
