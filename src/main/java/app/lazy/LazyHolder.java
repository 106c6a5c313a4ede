package app.lazy;

import lazyinit.LazyKt;
import lazyinit.ClosePath;

public final class LazyHolder {

    /**
     * Lazy value produced by InstanceFactory.INSTANCE, created with ClosePath.NONE.
     */
    public static final Object lazyValue = LazyKt.lazy(ClosePath.NONE, InstanceFactory.INSTANCE);

}
