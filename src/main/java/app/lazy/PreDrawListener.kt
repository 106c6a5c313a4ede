/*
 * A single OnPreDrawListener callback is routed to one of four behaviors chosen by kind, and
 * target holds the object that branch casts to. Kind 0 serves OrientationController's tracker
 * role, kind 1 a CoordinatorLayout, kind 2 an a0_2 with a list of tracked items, and any other
 * kind a yb.m_2. Every branch returns true, so the pending draw always proceeds.
 */
package app.lazy

import app.ads.p1_2
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.a0_2
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.callback.n_2
import ov.b0_2
import tv.m_2
import yb.g_2

class PreDrawListener(val target: Any, val kind: Int) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> {
                val v = target as OrientationController
                val scope = v.scope as tv.d_2
                (v.viewRef as WeakReference<View?>?)?.get()?.let { view ->
                    n_2.k(
                        view,
                        v.dispatchers as PreDrawListener
                    )
                }
                // The || short-circuits. When tracking is stopped, state is not touched. When it
                // is running, only the first pre-draw flips state from false to true, and later
                // draws skip the block until stopTracking resets state.
                if (!(v.attached as AtomicBoolean).get() || (v.state as AtomicBoolean).compareAndSet(
                        false,
                        true
                    )
                ) {
                    b0_2.j(scope.b)
                    b0_2.z(
                        scope, m_2.a.g, null,
                        p1_2(v, null, 6), 2
                    )
                }
                return true
            }

            1 -> {
                (target as CoordinatorLayout).h(0)
                return true
            }

            2 -> {
                val v = target as a0_2
                // h lets this branch run once. The elvis calls v.b() only when j is null or its
                // view was collected, since also returns the non-null view.
                if ((v.h as AtomicBoolean).compareAndSet(false, true)) {
                    (v.j as WeakReference<View?>?)?.get()?.also { view ->
                        (v.i as CopyOnWriteArrayList<ys.a_2>).forEach {
                            // Each item starts at most once. Under its lock d, it logs, stores the
                            // view weakly, resets f to 0 and rebinds g.
                            if (it.e.compareAndSet(false, true)) {
                                synchronized(it.d) {
                                    it.c.a(null, ViewLogMessage(view, 4))
                                    it.h = WeakReference(view)
                                    it.f.set(0)

                                    val accessor = it.g
                                    b0_2.j(accessor.b)
                                    b0_2.z(
                                        accessor, m_2.a.g, null,
                                        com.moloco.sdk.internal.services.analytics.a_2(0L, it, null, 5),
                                        2
                                    )
                                }
                            }
                        }
                    } ?: v.b()
                }
                return true
            }

            else -> {
                val v = target as yb.m_2
                // k stays true after posting, so at most one delayed post of n comes from this
                // listener while it is set.
                if (!v.k) {
                    v.k = true
                    g_2.a.postDelayed(v.n, 100L)
                }
                return true
            }
        }
    }
}
