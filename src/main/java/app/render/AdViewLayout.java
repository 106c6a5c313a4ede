/*
 * Measures a single child with the incoming constraints and lays it out at its own size through a
 * PlaceLambda of kind 0. Before measuring, i writes every constraints value into scope, and d
 * builds its result from scope. j, k, g and h build an l2.m_2 request over the measurable with Min
 * or Max and Height or Width. Each passes the request to i and returns the height or width of the
 * result, so these calls also write into scope.
 */
package app.render;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l2.a1_2;
import l2.f0_2;
import l2.m1_2;
import l2.v0_2;
import l2.x0_2;
import l2.y0_2;
import l2.y_2;
import l2.z0_2;

import rv.q1_2;

public final class AdViewLayout implements oa.i_2, f0_2 {

    /**
     * Holds the latest constraints passed to measurement, starting with the zero constraints.
     */
    public final q1_2 scope =
            rv.m_2.c(new i3.a_2(ContextAwareModifiers.zeroConstraints));

    @Override
    public final Object b(Object obj, Function2 function2) {
        // Calls function2 with the given value and this layout.
        return function2.invoke(obj, this);
    }

    @Override
    public final boolean c(Function1 function1) {
        return i3.h_2.a(this, function1);
    }

    @Override
    public final Object d(da.e_2 collector) {
        // Hands collector to rv.m_2.r with an object built from scope and the value 3.
        return rv.m_2.r(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2(this.scope, 3), collector);
    }

    @Override
    public final n1.m_2 f(n1.m_2 modifier) {
        return i3.h_2.f(this, modifier);
    }

    public final int j(androidx.compose.ui.node.c_2 scope, v0_2 measurable, int i) {
        l2.m_2 request =
                new l2.m_2(
                        measurable,
                        z0_2.Min,
                        a1_2.Height,
                        1);
        // j and g put the given int in the first argument of i3.b_2.b, while k and h put it in the
        // second.
        long b = i3.b_2.b(i, 0, 13);
        return this.i(new y_2(scope, scope.getLayoutDirection()), request, b).getHeight();
    }

    public final int k(androidx.compose.ui.node.c_2 scope, v0_2 measurable, int i) {
        l2.m_2 request =
                new l2.m_2(
                        measurable,
                        z0_2.Min,
                        a1_2.Width,
                        1);
        long b = i3.b_2.b(0, i, 7);
        return this.i(new y_2(scope, scope.getLayoutDirection()), request, b).getWidth();
    }

    public final int g(androidx.compose.ui.node.c_2 scope, v0_2 measurable, int i) {
        l2.m_2 intrinsicRequest =
                new l2.m_2(
                        measurable,
                        z0_2.Max,
                        a1_2.Height,
                        1);

        long b = i3.b_2.b(i, 0, 13);
        return this.i(new y_2(scope, scope.getLayoutDirection()), intrinsicRequest, b).getHeight();
    }

    public final int h(androidx.compose.ui.node.c_2 scope, v0_2 measurable, int i) {
        l2.m_2 intrinsicRequest =
                new l2.m_2(
                        measurable,
                        z0_2.Max,
                        a1_2.Width,
                        1);

        long b = i3.b_2.b(0, i, 7);
        return this.i(new y_2(scope, scope.getLayoutDirection()), intrinsicRequest, b).getWidth();
    }

    public final x0_2 i(y0_2 scope, v0_2 measurable, long constraints) {
        i3.a_2 constraints2 = new i3.a_2(constraints);
        q1_2 flow = this.scope;
        // Stores the new constraints in scope before measuring, so readers of scope see them even
        // for intrinsic-size queries.
        flow.j(null, constraints2);

        m1_2 placeable = measurable.L(constraints);

        // The result is sized from the placeable's b and c fields, and the placement function puts
        // the placeable at 0,0.
        return i3.h_2.i(
                scope,
                placeable.b,
                placeable.c,
                new PlaceLambda(placeable, 0));
    }
}
