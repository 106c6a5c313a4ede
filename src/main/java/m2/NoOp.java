/*
 * Singleton whose isEnabled always reports false and whose get always throws
 * IllegalStateException.
 */
package m2;

public final class NoOp {
    public static final NoOp INSTANCE = new NoOp();

    public final boolean isEnabled() {
        return false;
    }

    public final Object get() {
        throw new IllegalStateException("");
    }
}
