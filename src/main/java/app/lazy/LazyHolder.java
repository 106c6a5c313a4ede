package app.lazy;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyHolder {

    /**
     * Lazy value produced by InstanceFactory, created with LazyThreadSafetyMode.NONE.
     */
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.NONE, InstanceFactoryKt.getInstanceFactory());

}
