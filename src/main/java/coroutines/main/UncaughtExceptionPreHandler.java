/*
 * Coroutine exception handler that acts only on API levels 26 and 27. There it hands the exception
 * to the handler returned by Thread's static getUncaughtExceptionPreHandler, when that method
 * exists and returns one. The method is looked up once by reflection and the result cached in
 * _preHandler. On other levels, or when nothing is found, handleException returns without acting.
 */
package coroutines.main;

import android.os.Build;

import dispatch.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.Nullable;

public final class UncaughtExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   // holds this instance until the reflective lookup ran, then the found method or null
   @Nullable
   private volatile Object _preHandler = this;

   public UncaughtExceptionPreHandler() {
      super(ExceptionHandlerKey.INSTANCE);
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      int sdk = Build.VERSION.SDK_INT;
      // only consulted on API levels 26 and 27
      if (26 <= sdk && sdk < 28) {
         Object cached = this._preHandler;
         Thread.UncaughtExceptionHandler handler = null;
         Method method;
         // A cached value other than this is the earlier lookup result, which is null when the
         // method was missing or unusable.
         if (cached != this) {
            method = (Method) cached;
         } else {
            try {
               method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
               // A non-public or non-static method is treated as absent and cached as null, so the
               // lookup is not retried.
               if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                  method = null;
               }
            } catch (Throwable lookupError) {
               method = null;
            }
            this._preHandler = method;
         }

         Object preHandler;
         if (method != null) {
            // Reflection exceptions from this call propagate to the caller, wrapped in an unchecked
            // exception.
            try {
               // The method is static, so the receiver is null.
               preHandler = method.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException invokeError) {
               throw new RuntimeException(invokeError);
            }
         } else {
            preHandler = null;
         }

         // instanceof also rejects a null result, which leaves handler null.
         if (preHandler instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler) preHandler;
         }

         if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), exception);
         }
      }
   }
}
