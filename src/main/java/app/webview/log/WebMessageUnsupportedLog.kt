/*
 * Supplies the fixed message logged when web message listeners are unsupported and skipped.
 */
package app.webview.log

object WebMessageUnsupportedLog : () -> String {
    override fun invoke(): String = "WEB_MESSAGE_LISTENER not supported, skipping"
}
