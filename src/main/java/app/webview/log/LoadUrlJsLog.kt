/*
 * Supplies the fixed log message for loading a URL through JavaScript.
 */
package app.webview.log

object LoadUrlJsLog : () -> String {
    override fun invoke(): String = "loading url via javascript:"
}
