/*
 * Tracks one bound-service session. The flag e is true while unbound: b() binds and adds observer
 * i to the tracker, and c() removes i, unregisters j using id f and unbinds. Because compareAndSet
 * guards both, each transition happens once even across threads, and repeated calls without the
 * opposite call do nothing.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class y_2(
    context: Context,
    name: String,
    invalidationTracker: r_2
) {

    /**
     * Holds the Int returned when callback j was registered; it is passed back when unregistering.
     */
    var f: Int = 0
    var g: m_2? = null
    val a: String = name
    val b: r_2 = invalidationTracker
    val c: Context = context.applicationContext
    val d: CoroutineScope = invalidationTracker.a.coroutineScope
    val e: AtomicBoolean = AtomicBoolean(true)
    /**
     * With no replay and no buffer, emitters suspend until every collector has received the value.
     */
    val h: MutableSharedFlow<Set<String>> = MutableSharedFlow(0, 0, BufferOverflow.SUSPEND)
    val i: w_2 = w_2(this, invalidationTracker.b)
    val j: v_2 = v_2(this)
    val k: x_2 = x_2(this)

    fun a(resolvedTableNames: Array<String>): u_2 {
        return u_2(h, resolvedTableNames, 0)
    }

    fun b(serviceIntent: Intent) {
        if (e.compareAndSet(true, false)) {
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            c.bindService(serviceIntent, k, 1)
            b.a(i)
        }
    }

    fun c() {
        if (e.compareAndSet(false, true)) {
            b.c(i)
            try {
                // When g is null because the service never connected, unregistration is skipped,
                // but unbinding still happens.
                g?.d(j, f)
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
            }
            c.unbindService(k)
        }
    }
}
