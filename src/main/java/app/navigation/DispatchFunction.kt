/*
 * Implements many unrelated one-argument callbacks in a single class. kind chooses a branch of
 * invoke, state and onDestinationChanged are the two values fixed at construction, and p1 is the
 * argument supplied at call time. Each branch casts these three to the types it expects, so a kind
 * paired with the wrong captured values fails with ClassCastException only when it is invoked.
 * Kind 0 is the destination handler that DispatchLambda kind 3 creates and caches, and kinds 8 to
 * 14 forward an entity list to a DAO's insertAdapter. Most branches return Unit, but kinds 3, 4,
 * 5, 16, 17, 18 and 19 return a newly built object.
 */
package app.navigation

import android.view.View
import app.tasks.AgencyDao
import app.tasks.DepartureDao
import app.tasks.FavoriteDao
import app.tasks.LineDao
import app.tasks.RouteDao
import app.tasks.StopDao
import app.tasks.TripDao
import kotlinx.coroutines.CoroutineScope
import navigation.NavState
import navigation.NearbyDestination

class DispatchFunction(
    val kind: Int,
    val state: Any?,
    val onDestinationChanged: Any?
) : Function1<Any?, Any?> {

    /**
     * There is no range check on kind: every unlisted value, including negatives and anything
     * above 19, runs the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val navState = state as NavState
                val reselectCounter = onDestinationChanged as z0.h2_2
                val destination = p1 as d8.a_2
                // Selecting the nearby tab again while it is shown bumps the counter
                if (destination is NearbyDestination && (navState.state as z0.l2_2).value is NearbyDestination) {
                    // Example: nearby is shown and the counter is at 2, then nearby is chosen
                    // again. g() gives 2, h receives 3, and the same destination is stored again
                    // below.
                    reselectCounter.h(reselectCounter.g() + 1)
                }
                (navState.state as z0.l2_2).value = destination
                Unit
            }
            1 -> {
                val placeable = state as l2.m1_2
                val node = onDestinationChanged as HorizontalOffsetNode
                val scope = p1 as l2.l1_2
                val offset = node.offset
                // The node's offset, converted by a_2.b with this scope, is the first coordinate,
                // and the second is fixed at 0.
                l2.l1_2.n(scope, placeable, com.android.billingclient.api.a_2.b(offset, scope), 0)
                Unit
            }
            2 -> {
                val node = state as e0.i1_2
                val placeable = onDestinationChanged as l2.m1_2
                val scope = p1 as l2.l1_2
                // node.t selects between the two placement calls. Both receive p and q converted
                // the same way, and scope.k also gets 0.0f.
                if (node.t) {
                    l2.l1_2.n(
                        scope,
                        placeable,
                        com.android.billingclient.api.a_2.b(node.p, scope),
                        com.android.billingclient.api.a_2.b(node.q, scope)
                    )
                } else {
                    scope.k(
                        placeable,
                        com.android.billingclient.api.a_2.b(node.p, scope),
                        com.android.billingclient.api.a_2.b(node.q, scope),
                        0.0f
                    )
                }
                Unit
            }
            3 -> {
                val owner = state as e0.g2_2
                val view = onDestinationChanged as View
                owner.a(view)
                // owner.a runs before the result is built. The returned e0.f2_2 carries tag 0 with
                // the same owner and view, and kinds 4, 17, 18 and 19 build it with tags 1, 4, 5
                // and 6.
                e0.f2_2(0, owner, view)
            }
            4 -> {
                val holder = state as i0.c1_2
                val keys = holder.d
                val key = onDestinationChanged
                keys.i(key)
                e0.f2_2(1, holder, key)
            }
            5 -> {
                val registry = state as k1.h_2
                val saver = onDestinationChanged as k1.f_2
                val restored = p1 as Map<*, *>
                // p1 must be a Map. The result is a new i0.c1_2 built from registry, that map and
                // saver, and it is returned instead of Unit.
                i0.c1_2(registry, restored, saver)
            }
            6 -> {
                val remeasure: z0.r2_2 = state as z0.x0_2
                val placeables = onDestinationChanged as ArrayList<*>
                val scope = p1 as l2.l1_2
                val placeAll = a0.x2_2(placeables, 14)
                // scope.b is set to true just before placeAll runs and set back to false just
                // after it. placeAll comes from a0.x2_2 with the list and tag 14.
                scope.b = true
                placeAll.invoke(scope)
                scope.b = false
                // Read only to subscribe to the state
                remeasure.value
                Unit
            }
            7 -> {
                val context = state as pv.d_2
                val block = onDestinationChanged as ag.t_2
                context.d.removeCallbacks(block)
                Unit
            }
            8 -> {
                val dao = state as RouteDao
                val entities = onDestinationChanged as List<*>
                // Kinds 8 to 14 differ only in the DAO cast. p1 becomes w8.a_2 and is passed with
                // the list to insertAdapter.F, and the list elements are not checked here.
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            9 -> {
                val dao = state as StopDao
                val entities = onDestinationChanged as List<*>
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            10 -> {
                val dao = state as LineDao
                val entities = onDestinationChanged as List<*>
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            11 -> {
                val dao = state as TripDao
                val entities = onDestinationChanged as List<*>
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            12 -> {
                val dao = state as FavoriteDao
                val entities = onDestinationChanged as List<*>
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            13 -> {
                val dao = state as DepartureDao
                val entities = onDestinationChanged as List<*>
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            14 -> {
                val dao = state as AgencyDao
                val entities = onDestinationChanged as List<*>
                dao.insertAdapter.F(p1 as w8.a_2, entities)
                Unit
            }
            15 -> {
                val holder = state as w0.d0_2
                val start = onDestinationChanged as e0.e2_2
                val end = p1 as e0.e2_2
                // start and end are combined into one e0.b0_2, which replaces the value held in
                // holder.a.
                val combined = e0.b0_2(start, end)
                (holder.a as z0.l2_2).value = combined
                Unit
            }
            16 -> {
                val scope = state as CoroutineScope
                val transition = onDestinationChanged as x.k1_2
                // The call gets the scope, the UNDISPATCHED constant of ov.z_2 and a new x.i1_2
                // around the transition. A fresh x.j1_2 is returned whatever that call yields.
                ov.b0_2.z(scope, null, ov.z_2.UNDISPATCHED, x.i1_2(transition, null), 1)
                x.j1_2()
            }
            17 -> {
                val transition = state as x.k1_2
                val child = onDestinationChanged as x.k1_2
                // Kind 17 adds to transition.j_2 and kind 19 adds to transition.i. Kind 18 adds
                // nothing and only builds the result.
                transition.j_2.add(child)
                e0.f2_2(4, transition, child)
            }
            18 -> {
                val transition = state as x.k1_2
                val animation = onDestinationChanged as x.d1_2
                e0.f2_2(5, transition, animation)
            }
            19 -> {
                val transition = state as x.k1_2
                val animation = onDestinationChanged as x.g1_2
                transition.i.add(animation)
                e0.f2_2(6, transition, animation)
            }
            else -> {
                val composition = state as z0.x_2
                val observers = onDestinationChanged as u.l0_2?
                composition.A(p1)
                // composition.A(p1) always runs first. observers is optional, and when it is
                // present it gets the same argument afterwards.
                if (observers != null) {
                    observers.a(p1)
                }
                Unit
            }
        }
    }
}
