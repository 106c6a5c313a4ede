/*
 * A function object that does nothing for either variant. FIRST and SECOND are shared instances of
 * it.
 */
package ui.focus

class NoOpLambda(private val variant: Int) : (FocusConfig) -> Unit {
    override fun invoke(p1: FocusConfig) {
        when (variant) {
            0 -> Unit
            else -> Unit
        }
    }

    companion object {
        val FIRST = NoOpLambda(0)
        val SECOND = NoOpLambda(1)
    }
}
