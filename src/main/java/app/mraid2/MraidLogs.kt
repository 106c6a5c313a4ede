/*
 * Routes debug, info, warning and error logging through one MraidLogger tagged MraidLog. The log*
 * helpers wrap the format step in a lambda, so formatting runs only if the logger invokes it.
 */
package app.mraid2

import android.util.Log
import logging.log

internal object MraidLogs {

    var logLevel: Int = Log.ERROR
    private val logger = MraidLogger("MraidLog")

    fun logDebug(subTag:String, message: String?, vararg formatArgs: Any) {
        MraidLogs.debugLazy(subTag) {
            // A null message makes the lambda return null without calling toFormattedMessage.
            message?.toFormattedMessage(*formatArgs)
        }
    }

    fun debugLazy(subTag:String?, messageBuilder: () -> Any?) {
        logger.debug(subTag,messageBuilder)
    }

    fun logInfo(subTag:String, message: String?, vararg formatArgs: Any) {
        MraidLogs.infoLazy(subTag) {
            message?.toFormattedMessage(*formatArgs)
        }
    }

    fun logWarning(subTag:String, message: String?, vararg formatArgs: Any) {
        MraidLogs.warningLazy(subTag) {
            message?.toFormattedMessage(*formatArgs)
        }
    }

    fun infoLazy(subTag:String?, messageBuilder: () -> Any?) {
        logger.info(subTag,messageBuilder)
    }

    fun warningLazy(subTag:String?, messageBuilder: () -> Any?) {
        logger.warning(subTag,messageBuilder)
    }

    /**
     * Errors carry a Throwable instead of a message and go to the logger at the fixed ERROR level.
     */
    fun logError(subTag:String?, throwable: Throwable) {
        logger.log(Log.ERROR, subTag, throwable = throwable)
    }
}
