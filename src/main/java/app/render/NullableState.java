/*
 * Abstract base with a single method that returns a z1.a_2 state, which may be null, as EmptyState
 * shows.
 */
package app.render;

public abstract class NullableState {
    public abstract z1.a_2 getState();
}
