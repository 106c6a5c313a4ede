/*
 * Tests an m22 item against the stored oz1 owner through one of five static checks, selected by
 * index, and returns that check's boolean.
 */
package app.dispatch4;

import yads.l32;
import yads.m22;
import yads.oz1;

public final class FilterPredicate implements l32 {
    public final int index;
    public final oz1 owner;

    public FilterPredicate(oz1 owner, int index) {
        super();
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean a(m22 item) {
        switch (index) {
            // The mapping is not alphabetical: index 0 uses b and index 1 uses a.
            case 0:
                return oz1.b(this.owner, item);
            case 1:
                return oz1.a(this.owner, item);
            case 2:
                return oz1.c(this.owner, item);
            case 3:
                return oz1.d(this.owner, item);
            default:
                return oz1.e(this.owner, item);
        }
    }

}
