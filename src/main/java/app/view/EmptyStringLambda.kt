package app.view

import kotlin.jvm.internal.Lambda

/**
 * Maps any index to an empty string.
 */
class EmptyStringLambda(arity: Int) : Lambda<String>(arity), (Int) -> String {

    /**
     * The index is ignored, so every position maps to an empty string.
     */
    override fun invoke(value: Int): String {
        return ""
    }

    /**
     * Arity 1 matches the single Int parameter.
     */
    companion object {
        @JvmField
        val INSTANCE = EmptyStringLambda(1)
    }
}
