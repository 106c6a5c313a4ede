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
        // Planting the same tree twice keeps two entries.
        trees.add(tree)
    }

    @JvmStatic
    fun logError(e: Exception) = root.error(e)

    // Timber-style calls of SyncService2 and StopTimePopulateWorker, handed on to root.
    @JvmStatic
    fun i(message: String) = root.debug(message)

    /**
     * Warnings go to root's debug level, like i.
     */
    @JvmStatic
    fun w(message: String) = root.debug(message)

    /**
     * Goes through root.logException; the message may be null.
     */
    @JvmStatic
    fun e(t: Throwable, message: String? = null) = root.logException(t, message)

    // Calls of CheckVersionService and AppFirebaseMessagingService, handed on to root.
    @JvmStatic
    fun debug(message: String, vararg args: Any?) = root.debug(message, *args)

    @JvmStatic
    @JvmOverloads
    fun error(t: Throwable, message: String? = null) = root.logException(t, message)
}
