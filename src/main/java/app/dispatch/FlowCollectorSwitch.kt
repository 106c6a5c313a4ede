/*
 * Routes each emitted value to one of five behaviours chosen by `$tag0`, casting `$source` and
 * `$target` to whatever that behaviour needs, so each tag must be paired with matching objects or
 * the casts fail. Tag 0 maps a page index to a transport type and calls the current tab callback.
 * Tags 1 and 2 end collection by throwing AbortFlowException, either when a check fails or once a
 * predicate matches. Tag 3 runs an action before forwarding, and any other tag feeds events to a
 * RippleNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import androidx.compose.material.ripple.RippleNode
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import ui.stoplist.StartupChecks
import ui.stoplist.TransportType

/** Flow collector whose behaviour is selected by [`$tag0`]. */
class FlowCollectorSwitch(
        val `$tag0`: Int,
        val `$source`: Any?,
        val `$target`: Any?,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (`$tag0`) {
      0 -> {
        val index = (value as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        val transportType = (`$source` as List<TransportType>).getOrNull(index) ?: return
        val locale = transportType.type.code
        @Suppress("UNCHECKED_CAST")
        val state = `$target` as State<(String) -> Unit>
        val onTabSelected = state.value
        onTabSelected.invoke(locale)
      }
      1 -> {
        val check = `$source` as StartupChecks
        @Suppress("UNCHECKED_CAST")
        val downstream = `$target` as FlowCollector<Any?>
        // Values pass downstream until the first failing check, and that failing value is not
        // forwarded.
        if (check(value)) {
          downstream.emit(value)
        } else {
          throw AbortFlowException(this)
        }
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val predicate = `$source` as suspend (Any?) -> Boolean
        if (predicate(value)) {
          @Suppress("UNCHECKED_CAST")
          (`$target` as Ref.ObjectRef<Any?>).element = value
          throw AbortFlowException(this)
        }
      }
      3 -> {
        @Suppress("UNCHECKED_CAST")
        val downstream = `$source` as FlowCollector<Any?>
        @Suppress("UNCHECKED_CAST") val transform = `$target` as suspend (Any?) -> Any?
        // Runs the action first, then passes the original value on
        transform(value)
        downstream.emit(value)
      }
      else -> {
        val event = value as c0.h_2
        val node = `$source` as RippleNode
        val scope = `$target` as CoroutineScope
        if (event !is c0.m_2) {
          var renderer = node.t
          if (renderer == null) {
            renderer = qw.f_2(node.q, node.s)
            n2.o_2.f(node)
            node.t = renderer
          }
          renderer.f(event, scope)
        } else if (node.w) {
          node.x0(event)
        } else {
          node.x.a(event)
        }
      }
    }
  }
}
