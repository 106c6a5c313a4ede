/*
 * Decides which files a listing keeps: kind 0 hands the decision to q6_2.g.a with the stored
 * object, and any other kind keeps only files whose extension is blank.
 */
package app.tasks

import com.chartboost.sdk.impl.q6_2
import fileutils.FileUtils
import java.io.File
import java.io.FileFilter

class CacheFileFilter(
    @JvmField val file: Any?,
    @JvmField val kind: Int,
) : FileFilter {

    override fun accept(file: File): Boolean = when (kind) {
        0 -> q6_2.g.a(this.file as q6_2, file)
        else -> FileUtils.extensionOf(file).isBlank()
    }
}
