/*
 * Turns a fixed int into a result through pj on every get: index 0 calls pj.a(value) and any other
 * index calls pj.b(value).
 */
package app.dispatch4;

import yads.c63;
import yads.pj;

public final class ValueSupplier implements c63 {
    public final int index;
    public final int value;

    public ValueSupplier(int value, int index) {
        super();
        this.index = index;
        this.value = value;
    }

    public final Object get() {
        switch (index) {
            case 0:
                return pj.a(this.value);
            default:
                return pj.b(this.value);
        }
    }


}
