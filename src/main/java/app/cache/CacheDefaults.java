/*
 * Holds ClosePath.DEFAULT as the package's default policy constant.
 */
package app.cache;

public abstract class CacheDefaults {

    public static final ClosePath DEFAULT_POLICY = ClosePath.DEFAULT;
}
