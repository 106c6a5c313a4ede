/*
 * Supplies a value on each get: index 0 returns whatever oe0.a() gives, and any other index builds
 * a new zd0 on every call.
 */
package app.dispatch4;

import yads.c63;
import yads.oe0;
import yads.zd0;

public final class FactorySupplier implements c63 {
    public final int index;

    public FactorySupplier(int index) {
        super();
        this.index = index;
    }

    public final Object get() {
        switch (index) {
            case 0:
                return oe0.a();
            default:
                return new zd0();
        }
    }


}
