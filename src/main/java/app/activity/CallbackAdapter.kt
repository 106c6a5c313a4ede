/*
 * Combines three unrelated callback interfaces in one class, and each method casts target to the
 * type that method expects. An instance therefore works only through the interface that matches
 * the object it was built with; a mismatch throws ClassCastException. then counts down a latch
 * when a task completes. apply encodes a session event to JSON, logs it at debug level and returns
 * the UTF-8 bytes. handle uses kind either to hand a provided native component to a deferred proxy
 * or to subscribe a listener to rollout updates. unregisterObserver removes target from a shared
 * observer collection.
 */
package app.activity

import android.util.Log
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import state.ObserverRegistry

// One shared callback object; the type of target depends on which interface is used.
class CallbackAdapter(val target: Any, val kind: Int) :
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?> {

    /**
     * Assigns a new collection without the observer rather than mutating the old one; holding the
     * lock keeps concurrent updates from overwriting each other.
     */
    fun unregisterObserver() {
        val observer = target as Function2<*, *, *>
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ObserverRegistry.observers - observer
        }
    }

    /**
     * The return value is always null; the only effect is the countdown, which releases threads
     * waiting on the latch once its count reaches zero.
     */
    override fun then(task: Task<Any?>): Any? {
        val executor: ExecutorService = Utils.a
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * The returned bytes are the UTF-8 form of the logged JSON; for example, an encoding of {}
     * becomes two bytes.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun apply(value: Any?): Any? {
        val logger = target as EventGDTLogger
        val event = value as SessionEvent
        val json: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: " + json)
        val bytes = json.toByteArray(Charsets.UTF_8)
        return bytes
    }

    override fun handle(provider: Provider<Any?>) {
        // Only kind 1 takes the native component path; every other kind, including 0, takes the
        // rollouts subscription path.
        when (this.kind) {
            1 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }

            else -> {
                val listener = target as CrashlyticsRemoteConfigListener
                val interop = provider.get() as FirebaseRemoteConfigInterop
                // The subscription is made before the debug line is logged, so the log line
                // appears only if registration did not throw.
                interop.registerRolloutsStateSubscriber("firebase", listener)
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
        }
    }

    // onPurchasesUpdated (the purchase result of billing2.BillingManager) moved to BillingManager.
}
