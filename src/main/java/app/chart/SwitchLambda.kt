/*
 * Runs one of four actions on each call, picked by kind, after casting the three captured values
 * to the types that branch expects; any kind other than 0, 1 or 2 falls to the last branch, and a
 * capture of the wrong type makes its cast throw.
 */
package app.chart

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicInteger

/** Zero-argument callback that runs one of several captured actions, chosen by [kind]. */
class SwitchLambda(
    val target: Any?,
    val scope: Any?,
    val source: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val graphic = target as ClickThrottle
            val coroutineScope = scope as CoroutineScope
            val operation = source as () -> Unit
            val onClick = com.appodeal.ads.h_2(18, coroutineScope, operation)
            // Ignore clicks that come within 300 ms of the last accepted one.
            val now = SystemClock.uptimeMillis()
            // The click handler is built before this check but runs only when more than 300 ms
            // have passed, e.g. last 1000, now 1250 is dropped, now 1301 runs it and records 1301.
            if (now - graphic.lastClickMillis > 300L) {
                graphic.lastClickMillis = now
                onClick.invoke()
            }
            Unit
        }
        1 -> {
            val s = target as z0.e0_2<*>
            val paneDivider = scope as g0.s_2
            val animator = source as g0.c_2
            val measuredSize = s.value as g0.g_2
            val bounds = i0.d1_2(paneDivider.e.f.value as IntRange, measuredSize)
            g0.i_2(paneDivider, measuredSize, animator, bounds)
        }
        2 -> {
            val acquired = target as h1.b_2
            val owner = scope as h1.c_2
            val usage = source as kotlin.jvm.internal.u0_2
            acquired.a()
            val words: AtomicInteger = owner.c as h1.a_2
            val expected = usage.b
            // Compare-and-set retry loop: reads the word, decrements it by one only when the 4-bit
            // field at bits 27 to 30 equals the expected value, and repeats if another thread
            // changed the word in between.
            while (true) {
                val current = words.get()
                val next = if (current ushr 27 and 0xF == expected) current - 1 else current
                if (words.compareAndSet(current, next)) {
                    break
                }
            }
            Unit
        }
        else -> {
            val load = target as MutableState<*>
            val init = scope as MutableState<*>
            val key = source as () -> Number
            j0.p_2(load.value as Function4<*, *, *, *, *>, init.value as Function1<*, *>, key().toInt())
        }
    }
}
