package app.path

import kotlin.jvm.internal.Lambda

/** Shared function objects: kind 0 creates a path measure, any other kind returns [Unit]. */
class StaticInitLambda(arity: Int, val kind: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> androidx.compose.ui.graphics.PathMeasure()
            else -> Unit
        }
    }

    companion object {
        /**
         * Shared instances; kind 0 creates a new path measure on each invoke and keeps no result itself.
         */
        val PROVIDER_INSTANCE = StaticInitLambda(0, 0)
        val UNIT_INSTANCE = StaticInitLambda(0, 1)
    }
}
