/*
 * A function that takes an l1_2 scope and puts the stored placeable at 0,0. It calls l1_2.n when
 * kind is 1 and l1_2.l for any other kind, then returns Unit.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l2.l1_2;
import l2.m1_2;

public final class PlaceLambda implements Function1 {
    public final int kind;
    public final m1_2 placeable;

    public PlaceLambda(m1_2 placeable, int kind) {
        this.kind = kind;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object obj) {
        int k = this.kind;
        l1_2 scope = (l1_2) obj;
        switch (k) {
            case 1:
                l1_2.n(scope, placeable, 0, 0);
                break;
            // Kind 0, which AdViewLayout passes, and any unknown kind share the l1_2.l branch with
            // 2.
            default: // case 0
            case 2:
                l1_2.l(scope, placeable, 0, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
