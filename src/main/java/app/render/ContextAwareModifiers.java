/*
 * Holds a shared zero-constraints value and an empty oa.e_2. It also provides a helper that builds
 * an na.i_2 from the current Android context and a given modifier. The helper caches that result
 * in the composer's slot and rebuilds it only when the context or modifier changes, or when the
 * slot holds z0.n_2.a. If z_2.y(modifier) is true, the modifier is returned unchanged.
 */
package app.render;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.semantics.z_2;

import z0.r_2;

public abstract class ContextAwareModifiers {

    public static final long zeroConstraints = i3.b_2.g(0, 0, 0, 0);

    public static final oa.e_2 emptyEffect;

    public static final na.i_2 rememberContextModifier(
            na.i_2 modifier, z0.o_2 composerScope) {
        r_2 composer = (r_2) composerScope;
        composer.Y(1087186730);
        if (z_2.y(modifier)) {
            // The early return calls p(false) once, matching the single Y before it. The main path
            // makes two Y calls and two p(false) calls.
            composer.p(false);
            return modifier;
        }
        Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.LocalContext);
        composer.Y(-1245195153);
        // The non-short-circuit | makes both f calls run every time.
        boolean changed = composer.f(context) | composer.f(modifier);
        Object value = composer.L();
        if (changed || value == z0.n_2.a) {
            na.h_2 builder = new na.h_2(context);
            builder.c = modifier;
            value = builder.a();
            // Stores the newly built modifier in the slot so later calls with the same inputs
            // reuse it.
            composer.i0(value);
        }
        na.i_2 result = (na.i_2) value;
        composer.p(false);
        composer.p(false);
        return result;
    }

    static {
        oa.h_2 value = oa.h_2.c;
        emptyEffect = new oa.e_2();

    }
}
