/*
 * Holds one static s2_2, built at class load from an r_2 created with the argument 19.
 */
package app.render;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2;

import z0.s2_2;

public abstract class ErrorStyles {

    public static final s2_2 defaultErrorStyle;

    static {
        r_2 dependencyProvider = new r_2(19);
        defaultErrorStyle = new s2_2(dependencyProvider);
    }
}
