/*
 * Produces a value through fe0 on each get, reading source as a Class for indexes 0 to 2 and as an
 * fe0 instance otherwise, with the o30 argument passed in every case.
 */
package app.dispatch4;

import yads.c63;
import yads.fe0;
import yads.o30;

public final class SupplierAdapter implements c63 {
    public final int index;
    public final Object source;
    public final o30 argument;

    public SupplierAdapter(Object source, o30 argument, int index) {
        super();
        this.index = index;
        this.source = source;
        this.argument = argument;
    }

    public final Object get() {
        switch (index) {
            case 0:
                return fe0.c((Class) this.source, this.argument);
            case 1:
                return fe0.b((Class) this.source, this.argument);
            case 2:
                return fe0.a((Class) this.source, this.argument);
            default:
                // If source is not an fe0 here, or not a Class in the cases above, get fails with
                // ClassCastException.
                return ((fe0) this.source).a(this.argument);
        }
    }


}
