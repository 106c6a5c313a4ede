/*
 * Supplies the fixed message logged once JavaScript evaluation has completed.
 */
package app.webview.log

object EvaluateJsCompleteLog : () -> String {
    override fun invoke(): String = "evaluate js complete"
}
