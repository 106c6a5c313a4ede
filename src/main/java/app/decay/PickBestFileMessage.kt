/*
 * Kind 0 lists the items one per line, kind 1 returns them as is, and other kinds report their
 * count.
 */
package app.decay

class PickBestFileMessage(val items: List<*>, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> "Start picking best file from:\n${items.joinToString("\n")}"
        1 -> items
        else -> "installed ${items.size} document-start scripts"
    }
}
