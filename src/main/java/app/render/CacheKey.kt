/*
 * Acts as a key whose equality and hash come from a LoadRequest's settings plus a Loader. equals
 * checks the settings field by field, and hashCode mixes the same fields in the same order with
 * multiplier 31, then adds the loader's hash. guard is stored but enters neither of them.
 */
package app.render

import hashing.HashSteps
import java.util.Arrays
import loading.Loader
import request.LoadRequest
import util.HashUtil

class CacheKey(
    val settings: LoadRequest,
    val guard: KeyEquality,
    val metadata: Loader,
) {
    /**
     * Identical settings objects skip the field checks, but the loaders are still compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        val theirs = other.settings
        val ours = settings
        // config, the three policies, scale and precision must be the same instances; every other
        // field matches by equals.
        return (ours === theirs || ours.context == theirs.context && ours.data == theirs.data &&
            ours.config === theirs.config && ours.transforms == theirs.transforms &&
            ours.headers == theirs.headers && ours.allowHardware == theirs.allowHardware &&
            ours.allowConversion == theirs.allowConversion && ours.allowRgb565 == theirs.allowRgb565 &&
            ours.premultiplied == theirs.premultiplied && ours.memoryPolicy === theirs.memoryPolicy &&
            ours.diskPolicy === theirs.diskPolicy && ours.networkPolicy === theirs.networkPolicy &&
            ours.sizeResolver == theirs.sizeResolver && ours.scale === theirs.scale &&
            ours.precision === theirs.precision && ours.parameters == theirs.parameters) &&
            metadata == other.metadata
    }

    override fun hashCode(): Int {
        val request = settings
        val i1 = request.context.hashCode() * 31
        // 923521 = 31^4 and 961 = 31^2: the skipped fields are always null and hash to 0.
        val i2 = (request.data.hashCode() + i1) * 923521
        // Headers count through Arrays.hashCode of their values, so equal values in the same order
        // hash alike.
        val i3 = (((((HashSteps.append((request.config.hashCode() + i2) * 961, 31, request.transforms) +
            Arrays.hashCode(request.headers.values)) * 31 + request.allowHardware.hashCode()) * 31 +
            request.allowConversion.hashCode()) * 31 + request.allowRgb565.hashCode()) * 31 +
            request.premultiplied.hashCode()) * 31
        val i4 = (request.memoryPolicy.hashCode() + i3) * 31
        val i5 = (request.diskPolicy.hashCode() + i4) * 31
        val i6 = (request.networkPolicy.hashCode() + i5) * 31
        val i7 = (request.sizeResolver.hashCode() + i6) * 31
        val i8 = (request.scale.hashCode() + i7) * 31
        val i9 = (request.precision.hashCode() + i8) * 31
        val q = HashUtil.fold(request.parameters.entries, i9, 31)
        // The loader's hash is added last, with no further multiply.
        return metadata.hashCode() + q
    }
}
