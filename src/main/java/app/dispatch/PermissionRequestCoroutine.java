/*
 * Acts as a suspend lambda started in a coroutine scope. invoke calls create to get a new instance
 * tied to the given continuation, then runs that instance's invokeSuspend. In variant 0 the body
 * either launches the system request for both location permissions, reports a denial event, or
 * reports success through onResult. In variant 1 it suspends in revealRect and hands back the
 * result when resumed. Four untyped fields carry each variant's arguments and are cast back by
 * position, so a constructor and the casts in create and invokeSuspend must agree.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import androidx.room.a1_2;

import com.lannedor.transport.ui.compose.screens.NearbyScreensKt;

import compat.ContextPermissions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import launcher.ResultLauncher;

import layout.LayoutAnchor;

import runtime.ValueState;

import shape.CornerShape;

import suspending.ContinuationBase;

import viewport.ViewportController;

/**
 * Holds two coroutine bodies; {@code variant} selects which one runs. Variant 0 requests the
 * location permissions, variant 1 delegates to {@link ViewportController#revealRect}.
 */
public final class PermissionRequestCoroutine extends ContinuationBase implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean enabled;
    /** Set once revealRect has been called, so a resumption returns its result instead. */
    private boolean revealStarted;

    public PermissionRequestCoroutine(ViewportController controller, LayoutAnchor anchor, Rect rect, int[] offsets, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.variant = 1;
        this.first = controller;
        this.second = anchor;
        this.third = rect;
        this.fourth = offsets;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        switch (variant) {
            case 0:
                {
                    Context context = (Context) this.first;
                    Function1 onResult = (Function1) this.second;
                    ResultLauncher launcher = (ResultLauncher) this.third;
                    ValueState requested = (ValueState) this.fourth;
                    return new PermissionRequestCoroutine(enabled, context, onResult, launcher, requested, continuation);
                }
            default:
                return new PermissionRequestCoroutine((ViewportController) this.first, (LayoutAnchor) this.second, (Rect) this.third, (int[]) this.fourth, enabled, continuation);
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        switch (variant) {
            case 0:
                // Both branches are identical. The scope goes to create but no variant stores it.
                return ((PermissionRequestCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((PermissionRequestCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (variant) {
            case 0:
                {
                    ValueState requested = (ValueState) this.fourth;
                    Function1 onResult = (Function1) this.second;
                    Context context = (Context) this.first;
                    a1_2.T(o);
                    // With enabled false the body makes no call and completes with Unit.
                    if (enabled) {
                        CornerShape cornerRadius = NearbyScreensKt.CardCornerRadius;
                        // checkSelfPermission returns 0 when a permission is granted, so the
                        // request path runs only when neither fine nor coarse location is granted.
                        // If either one is granted, onResult gets the event with code 6 and true.
                        if (ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
                                && ContextPermissions.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                            // The requested state makes the launch happen at most once per holder:
                            // the first run sets it to true and launches both permissions, and
                            // later runs report a denial instead.
                            if (!(Boolean) requested.getValue()) {
                                requested.setValue(Boolean.TRUE);
                                ((ResultLauncher) this.third).launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                            } else {
                                Activity activity;
                                if (context instanceof Activity) {
                                    activity = (Activity) context;
                                } else {
                                    activity = null;
                                }
                                // For a context that is not an Activity, showRationale is false,
                                // so the event's third argument becomes true.
                                boolean showRationale = activity != null
                                        && activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
                                onResult.invoke(new PermissionResultEvent(4, false, !showRationale));
                            }
                        } else {
                            onResult.invoke(new PermissionResultEvent(6, true, false));
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                a1_2.T(o);
                // On first entry the flag is set and revealRect receives this as its continuation.
                // If it suspends, the resumption comes back here with revealRect's result in o,
                // and it is returned as is.
                if (revealStarted) {
                    return o;
                }
                revealStarted = true;
                return ((ViewportController) this.first).revealRect((LayoutAnchor) this.second, (Rect) this.third, (int[]) this.fourth, enabled, this);
        }
    }

    /**
     * Variant 0: first is the context, second the result callback, third the launcher and fourth
     * the Boolean requested state.
     */
    public PermissionRequestCoroutine(boolean enabled, Context context, Function1 onResult, ResultLauncher launcher, ValueState requested, Continuation continuation) {
        super(2, continuation);
        this.variant = 0;
        this.enabled = enabled;
        this.first = context;
        this.second = onResult;
        this.third = launcher;
        this.fourth = requested;
    }
}
