/*
 * Holds only a static enabled flag and a static set of blocked keys.
 */
package app.bundle;

import java.util.HashSet;

public final class KeyFilterConfig {

    public static final KeyFilterConfig INSTANCE = new KeyFilterConfig();

    public static boolean enabled;
    public static HashSet blockedKeys = new HashSet();
}
