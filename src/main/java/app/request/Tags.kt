/*
 * Wraps a map of tags that Java code reads as asMap(). Equality, hash and text all come from that
 * map, and EMPTY holds no tags.
 */
package app.request

class Tags internal constructor(
    @get:JvmName("asMap") val tags: Map<String, Any>,
) {

    companion object {
        @JvmField val EMPTY = Tags(emptyMap())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int = tags.hashCode()

    override fun toString(): String = "Tags(tags=$tags)"
}
