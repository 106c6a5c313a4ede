/*
 * Wraps a map of named request parameters. Two instances are equal and hash alike when their maps
 * hold the same entries, and EMPTY is one shared instance with no entries.
 */
package app.request

class Parameters(
    internal val entries: Map<String, Any>,
) : Iterable<Pair<String, Any>> {

    companion object {
        @JvmField val EMPTY = Parameters(emptyMap())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Parameters && entries == other.entries
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    /**
     * Iterates over a list of pairs built at the time of the call, in the map's own order.
     */
    override fun iterator(): Iterator<Pair<String, Any>> {
        return entries.map { it.key to it.value }.iterator()
    }

    override fun toString(): String {
        return "Parameters(entries=$entries)"
    }
}
