/*
 * Builds, once at class load, a table from MatchMode ordinal to the case numbers CacheUtils
 * switches on: ordinals 0, 1 and 2 become 1, 2 and 3.
 */
package app.cache;

import oa.MatchMode;

// Maps MatchMode ordinals to the switch cases used by CacheUtils.
public abstract class MatchModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] map = new int[MatchMode.values().length];
        // A NoSuchFieldError here leaves that slot at 0, which CacheUtils' default branch turns
        // into an exception.
        try {
            MatchMode mode = MatchMode.EXACT;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MatchMode mode = MatchMode.EXACT;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MatchMode mode = MatchMode.EXACT;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = map;
    }
}
