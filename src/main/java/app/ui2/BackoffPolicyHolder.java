/*
 * Holds a single LogSink, built once at class initialization from r_2 with argument 17.
 */
package app.ui2;

import app.runtime.LogSink;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2;

public abstract class BackoffPolicyHolder {
    public static final LogSink warningState = z0.j.m(new r_2(17));
}
