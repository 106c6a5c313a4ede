/*
 * Finds a file by name through the AsyncTask manager and runs the p0_2 block on it on the
 * manager's dispatcher, returning that block's result.
 */
package app.fetch

import cache.AsyncTask
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File

class FileLoadCoroutine(
    val manager: AsyncTask,
    val fileName: String
) {

    suspend fun load(): Any? = withContext(manager.dispatcherProvider.dispatcher()) {
        loadFile()
    }

    private suspend fun loadFile(): Any? {
        // A missing file returns null without running the block.
        val file: File = manager.findFile(fileName) ?: return null

        // p0_2 is a suspend block; it runs on the manager's dispatcher
        return withContext(
            manager.dispatcherProvider.dispatcher(),
            p0_2(manager, file, null, 15) as suspend CoroutineScope.() -> Any?
        )
    }
}
