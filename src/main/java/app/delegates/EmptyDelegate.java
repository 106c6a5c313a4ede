/*
 * Holds one shared EmptyDelegate instance, which has no state.
 */
package app.delegates;

import org.jetbrains.annotations.NotNull;

public final class EmptyDelegate {
    @NotNull
    public static final EmptyDelegate instance = new EmptyDelegate();
}
