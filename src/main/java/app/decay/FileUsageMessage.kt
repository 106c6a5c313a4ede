/*
 * Builds a removal log line for kind 0, and otherwise a usage-tracking line, from the file name.
 */
package app.decay

import java.io.File

class FileUsageMessage(val file: File, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> "Remove from cache: ${file.name}"
        else -> "Track usage for ${file.name}"
    }
}
