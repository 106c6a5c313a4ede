/*
 * Holds what a successful image load produced, with equality over every field. Two results match
 * only when the drawable, request, data source, both cache keys and both flags all match.
 */
package app.request

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache
import fa.f_2

/** The result of a successful image request. */
class SuccessResult(

    val drawable: Drawable,

    override val request: ImageRequest,

    val dataSource: f_2,

    val memoryCacheKey: MemoryCache.Key?,

    val diskCacheKey: String?,

    val isSampled: Boolean,

    val isPlaceholderCached: Boolean,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            diskCacheKey == other.diskCacheKey &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Null cache keys add 0, and each Boolean adds 1231 for true or 1237 for false, so two results
     * that differ only in isSampled hash apart.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
