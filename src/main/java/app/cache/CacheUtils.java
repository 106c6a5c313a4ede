/*
 * Decides from a request's match mode whether to bypass the cache.
 */
package app.cache;

import kotlin.NoWhenBranchMatchedException;

import na.CacheOptions;
import na.CacheRequest;

import oa.CacheSource;

public abstract class CacheUtils {

    public static final CacheOptions defaultOptions = new CacheOptions();

    public static final boolean shouldSkipCache(CacheRequest request) {
        // Ordinals map to cases through MatchModeMapping: case 1 never skips, case 2 always skips,
        // case 3 skips only with a null metadata value and a CacheSource body. An unmapped ordinal
        // reads 0 and throws.
        switch (MatchModeMapping.$EnumSwitchMapping$0[request.matchMode.ordinal()]) {
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return request.metadata.value == null && request.body instanceof CacheSource;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
