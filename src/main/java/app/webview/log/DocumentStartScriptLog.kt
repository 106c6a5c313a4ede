/*
 * Produces a log line naming the script: kind 0 means unsupported and skipped, and other kinds
 * mean injected.
 */
package app.webview.log

import model.DocumentScript

class DocumentStartScriptLog(
    val script: DocumentScript,
    val kind: Int,
) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "DOCUMENT_START_SCRIPT not supported, skipping: ${script.name}"
        else -> "injected document-start script: ${script.name}"
    }
}
