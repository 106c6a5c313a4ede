/*
 * Supplies the fixed message logged when the JavaScript to evaluate is empty.
 */
package app.webview.log

object EmptyJsLog : () -> String {
    override fun invoke(): String = "can't evaluate js: js is empty"
}
