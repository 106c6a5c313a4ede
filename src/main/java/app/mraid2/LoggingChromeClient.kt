package app.mraid2

import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import vast.VastLog

/**
 * Mode 0 logs through MraidLogs and confirms every dialog. Any other mode logs through VastLog and
 * cancels it.
 */
class LoggingChromeClient(
    private val mode: Int,
) : WebChromeClient() {

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        when (mode) {
            0 -> {
                MraidLogs.debugLazy("JS alert") { message }
                result.confirm()
            }

            else -> {
                VastLog.info("JS alert", message)
                result.cancel()
            }
        }
        // Returning true marks the dialog as handled, so WebView shows none. The result has
        // already been settled above, so the page's script is not left waiting.
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        when (mode) {
            0 -> {
                MraidLogs.debugLazy("JS confirm") { message }
                result.confirm()
            }

            else -> {
                VastLog.info("JS confirm", message)
                result.cancel()
            }
        }
        return true
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        when (mode) {
            0 -> {
                MraidLogs.debugLazy("JS prompt") { message }
                result.confirm()
            }

            else -> {
                VastLog.info("JS prompt", message)
                result.cancel()
            }
        }
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        when (mode) {
            0 -> {
                var result = false
                consoleMessage?.run {
                    if (message() != null) {
                        // Reference errors are dropped from the console log. Each branch is gated
                        // on the logger's level check.
                        if (MraidLogs.logger.isLoggable(3) && !message().contains("Uncaught ReferenceError")) {
                            val source = sourceId()
                            MraidLogs.debugLazy("JS console") { "${message()} at line ${lineNumber()} of $source" }
                        }
                        // Messages carrying this marker are also logged at info level.
                        if (MraidLogs.logger.isLoggable(6) && message().contains("AppodealAlert")) {
                            MraidLogs.infoLazy("Appodeal") { message() }
                        }
                        // True only when the message has text, which stops default console
                        // handling. A null message or null text returns false.
                        result = true
                    }
                }
                return result
            }

            else -> {
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    /**
     * The callback is never invoked, so no visited history is supplied.
     */
    @Deprecated("Deprecated in WebChromeClient")
    override fun getVisitedHistory(callback: ValueCallback<Array<String>>) = Unit
}
