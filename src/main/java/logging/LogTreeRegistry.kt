package logging

import app.di.LogTree

/**
 * The planted log trees; root hands each call on to every one of them.
 */
object LogTreeRegistry {
    @JvmField
    val trees = mutableListOf<LogTree>()

    @JvmField
    val root = LogTree(1)

    @JvmStatic
    fun plant(tree: LogTree) {
        trees.add(tree)
    }

    @JvmStatic
    fun logError(e: Exception) = root.error(e)
}
