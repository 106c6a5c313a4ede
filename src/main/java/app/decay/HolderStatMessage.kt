/*
 * Returns a value picked by kind: 0 gives a new MediaFileStore, 1 a text report of file holders, 2
 * a value derived from the dispatcher context, and any other kind the manager itself.
 */
package app.decay

import ov.b0_2

class HolderStatMessage(val manager: AsyncTask, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            MediaFileStore(manager.dispatcher, manager.logger)
        }
        1 -> {
            val builder = StringBuilder()
            builder.append("Holder stat:")
            // The holders map is read under the manager's lock, the same lock the cleanup job
            // takes.
            synchronized(manager.lock) {
                if (manager.holders.isEmpty()) {
                    builder.append("\n No active holds")
                } else {
                    manager.holders.forEach { (file, holders) ->
                        builder.append("\nFile: $file\nHolders: [${holders.joinToString(", ")}]")
                    }
                }
            }
            builder.toString()
        }
        2 -> {
            b0_2.a(kotlin.coroutines.e_2.d(b0_2.d(), manager.dispatcher.context()))
        }
        else -> manager
    }
}
