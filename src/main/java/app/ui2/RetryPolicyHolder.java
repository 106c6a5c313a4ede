/*
 * Holds a single LogSink, built once at class initialization from r_2 with argument 16.
 */
package app.ui2;

import app.runtime.LogSink;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.r_2;

public abstract class RetryPolicyHolder {
    public static final LogSink errorState = z0.j.m(new r_2(16));
}
