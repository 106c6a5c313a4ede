/*
 * A service connection that obtains an interface from the binder, using the local object when the
 * binder lives in this process and otherwise a proxy l_2 wrapping it. It stores that interface in
 * y_2.g and registers callback j under name a, keeping the returned Int in y_2.f. On disconnect it
 * only clears g.
 */
package androidx.room

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log

class x_2(
    val b: y_2
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val invalidationService: m_2? = if (service == null) {
            null
        } else {
            val localService = service.queryLocalInterface(m_2.I8)
            // The type check guards the use as m_2; any other local object gets the proxy path
            // instead.
            if (localService != null && localService is m_2) {
                localService
            } else {
                // Remote binder: wrap it in a proxy
                l_2().also { it.b = service }
            }
        }
        b.g = invalidationService
        if (invalidationService != null) {
            try {
                b.f = invalidationService.c(b.j, b.a)
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        b.g = null
    }
}
