/*
 * Registers under the key n1.b_2.p and reports a constant 1 from d0.
 */
package app.ads

import kotlin.coroutines.CoroutineContext

class UnitScaleElement : n1.n_2 {
    override val key: CoroutineContext.Key<*>
        get() = n1.b_2.p

    override fun d0(): Float {
        return 1f
    }
}
