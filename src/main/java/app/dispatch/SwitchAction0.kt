/*
 * Runs one of four no-argument actions, chosen by caseId, and each case casts the four untyped
 * slots to the types it needs. Case 0 sends a location refresh event once permission is available
 * again. Cases 1 and 2 update or animate the sheet state. Any other case restarts an animation
 * when its bounds change. Because every case casts by position, slots supplied in the wrong order
 * throw ClassCastException.
 */
package app.dispatch

import android.content.Context

import app.chart.AnimationJob

import kotlinx.coroutines.CoroutineScope

import v0.m3_2
import v0.n3_2
import v0.r1_2

import z0.l2_2

class SwitchAction0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (caseId) {
            0 -> {
                val screenState = first as ScreenState
                val context = second as Context
                val onEvent = third as Function1<Any?, Any?>
                val pending = fourth as z0.x0_2
                // Refresh once location access is available again
                if (pending.value as Boolean &&
                    (screenState is PermissionRequiredState || screenState is LocationUnavailableState)
                ) {
                    pending.value = false
                    // A result of 0 from either the fine or the coarse check is enough to send the
                    // refresh event.
                    if (v3.a_2.m(context, "android.permission.ACCESS_FINE_LOCATION") == 0
                        || v3.a_2.m(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                    ) {
                        onEvent(RefreshLocationEvent(6, true, false))
                    }
                }
            }
            1 -> {
                val sheetState = first as m3_2
                val firstSpec = second as x.a0_2
                val secondSpec = third as x.a0_2
                val thirdSpec = fourth as x.a0_2
                // Copies the three specs into e, f and c on the sheet state, in that slot order.
                sheetState.e = firstSpec
                sheetState.f = secondSpec
                sheetState.c = thirdSpec
            }
            2 -> {
                val sheetState = first as m3_2
                val scope = second as CoroutineScope
                val animatable = third as x.e_2
                val onDone = fourth as Function0<*>
                // If the current value is Expanded and the anchors include PartiallyExpanded, two
                // coroutines are launched (the animation job and r1_2 with case 0) and the method
                // returns. Otherwise r1_2 runs with case 1, and onDone is attached only to that
                // job through t.
                if ((sheetState.d.g as l2_2).value as n3_2 == n3_2.Expanded) {
                    val anchors = sheetState.d.d()
                    val partiallyExpanded = n3_2.PartiallyExpanded
                    if (anchors.a.containsKey(partiallyExpanded)) {
                        ov.b0_2.z(scope, null, null, AnimationJob(animatable, null, 2), 3)
                        ov.b0_2.z(scope, null, null, r1_2(sheetState, null, 0), 3)
                        return
                    }
                }
                ov.b0_2.z(scope, null, null, r1_2(sheetState, null, 1), 3)
                    .t(v0.c_2(1, onDone))
            }
            else -> {
                val initialValue = first as Float?
                val animationData = second as x.f0_2
                val targetValue = third as Float?
                val spec = fourth as x.e0_2
                // Runs only when either bound differs from the stored one, and null is compared as
                // a value. The transition is then rebuilt from spec and both bounds, the flag is
                // set to true, f is cleared and g is set.
                if (initialValue != animationData.b || targetValue != animationData.c) {
                    animationData.b = initialValue
                    animationData.c = targetValue
                    animationData.e = x.a1_2(spec, x.f_2.i, initialValue, targetValue, null)
                    (animationData.i.b as l2_2).value = true
                    animationData.f = false
                    animationData.g = true
                }
            }
        }
    }
}
