/*
 * Holds the permission screen's launcher, result and event callbacks, context, requested-state
 * holder and analytics callbacks, all set once and never changed.
 */
package app.dispatch;

import analytics.AnalyticsCallbacks;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import launcher.ResultLauncher;

import runtime.ValueState;

public final class PermissionScreenParams {
    public final ResultLauncher launcher;
    public final Function1 onResult;
    public final Context context;
    public final ValueState requested;
    public final AnalyticsCallbacks analyticsCallbacks;
    public final Function1 onEvent;

    /**
     * No argument is checked, so null values are stored as given and fail only where a field is
     * used.
     */
    public PermissionScreenParams(ResultLauncher launcher, Function1 onResult, Context context, ValueState requested, AnalyticsCallbacks analyticsCallbacks, Function1 onEvent) {
        this.launcher = launcher;
        this.onResult = onResult;
        this.context = context;
        this.requested = requested;
        this.analyticsCallbacks = analyticsCallbacks;
        this.onEvent = onEvent;
    }
}
