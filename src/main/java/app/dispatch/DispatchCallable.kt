/*
 * Runs one of three actions picked by kind on the captured target and argument, returning Unit for
 * the first two and a cache entry otherwise.
 */
package app.dispatch

import analytics.StopSelected
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import app.ui.model.NearStopDepartureUi
import app.ui.model.NearbyStopUi
import serialization.CacheEntry
import serialization.SerializerCache

// Runs one of three small actions, chosen by kind, on the captured target and argument.
class DispatchCallable(
  @JvmField val kind: Int,
  @JvmField val target: Any?,
  @JvmField val argument: Any?,
) : Function0<Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? = when (kind) {
    // Calls target as a one-argument function with a nullable departure.
    0 -> {
      (target as (Any?) -> Any?)(argument as NearStopDepartureUi?)
      Unit
    }
    // Records the stop as chosen from the nearby list, then dismisses with it.
    1 -> {
      val callbacks = target as PermissionScreenParams
      val stop = argument as NearbyStopUi
      callbacks.settings.trackEvent(StopSelected(stop.id, stop.name, "nearby"))
      callbacks.onDismiss(stop)
      Unit
    }
    else -> {
      val cache = target as SerializerCache<*>
      CacheEntry(cache.compute(argument as KClass<*>) as KSerializer<*>?)
    }
  }
}
