package app.cache;

import oa.CachePair;

/**
 * Limits one cache policy applies to memory state and entry size.
 */
public interface CachePolicy {

    boolean isLowMemory();

    /**
     * @param cachePair the two dimensions of the entry
     * @return true if the entry is too large by this policy's limit
     */
    boolean isOversized(CachePair cachePair);
}
