/*
 * Supplies the fixed message logged when JavaScript cannot run on a destroyed WebView.
 */
package app.webview.log

object WebViewDestroyedLog : () -> String {
    override fun invoke(): String = "can't evaluate js: WebView is destroyed"
}
