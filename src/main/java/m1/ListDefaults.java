/*
 * Holds one StaticLocal wrapping a DefaultFactory built with 5, returned by getDefault.
 */
package m1;

import hw.DefaultFactory;

import z0.StaticLocal;

public abstract class ListDefaults {
    public static final StaticLocal DEFAULT = new StaticLocal(new DefaultFactory(5));

    public static final StaticLocal getDefault() {
        return DEFAULT;
    }
}
