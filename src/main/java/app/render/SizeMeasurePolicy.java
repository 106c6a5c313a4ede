/*
 * A stateless singleton measure policy. e ignores the child list and returns a result sized from
 * two values read from the constraints, with a fixed placement function. The four intrinsic
 * methods pass their arguments through to ix.b_2 helpers.
 */
package app.render;

import java.util.List;

import l2.u_2;
import l2.w0_2;
import l2.x0_2;
import l2.y0_2;

public final class SizeMeasurePolicy implements w0_2 {

    public static final SizeMeasurePolicy instance = new SizeMeasurePolicy();

    @Override
    public final x0_2 e(y0_2 scope, List list, long j) {
        // The children in list are never measured or placed, so the size comes only from the
        // constraints through i3.a_2.k and i3.a_2.j.
        int destX = i3.a_2.k(j);
        int destY = i3.a_2.j(j);
        return i3.h_2.i(scope, destX, destY, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.l_2(22));
    }

    @Override
    public final int b(u_2 scope, List nodes, int i) {
        return ix.b_2.e(this, scope, nodes, i);
    }

    @Override
    public final int f(u_2 scope, List nodes, int i) {
        return ix.b_2.f(this, scope, nodes, i);
    }
    @Override
    public final int h(u_2 scope, List nodes, int i) {
        return ix.b_2.c(this, scope, nodes, i);
    }

    @Override
    public final int j(u_2 scope, List nodes, int i) {
        return ix.b_2.d(this, scope, nodes, i);
    }
}
