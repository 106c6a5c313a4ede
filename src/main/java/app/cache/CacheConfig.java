/*
 * Immutable cache settings whose no-argument constructor enables memory, disk and network caching,
 * sets parallelism to 4 and uses RESPECT_PERFORMANCE mode.
 */
package app.cache;

import fa.PerformanceMode;

public final class CacheConfig
{
    public final boolean memoryCacheEnabled;

    public final boolean diskCacheEnabled;

    public final boolean networkCacheEnabled;

    public final int parallelism;

    public final PerformanceMode performanceMode;

    public CacheConfig()
    {
        performanceMode = PerformanceMode.RESPECT_PERFORMANCE;
        memoryCacheEnabled = true;
        diskCacheEnabled = true;
        networkCacheEnabled = true;
        parallelism = 4;
    }
}
