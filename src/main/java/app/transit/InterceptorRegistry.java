/*
 * Mutable holder of two lists, handlers and hooks, both created empty, plus an enabled flag that
 * starts true.
 */
package app.transit;

import java.util.ArrayList;

public final class InterceptorRegistry {
    public final ArrayList handlers;
    public final ArrayList hooks = new ArrayList();
    public boolean enabled = true;

    public InterceptorRegistry() {
        this.handlers = new ArrayList();
    }
}
