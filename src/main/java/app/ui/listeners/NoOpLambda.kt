/*
 * INSTANCE is one shared no-argument function that does nothing.
 */
package app.ui.listeners

class NoOpLambda : () -> Unit {

    companion object {
        val INSTANCE = NoOpLambda()
    }

    override fun invoke() = Unit
}
