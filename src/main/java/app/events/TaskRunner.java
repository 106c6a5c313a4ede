/*
 * Runs one deferred action chosen by mode, casting receiver and argument to the types that branch
 * expects. Modes 0, 1, 2 and 5 call a method on the receiver with the argument. Mode 3 runs a
 * Runnable and then signals a queue, mode 4 registers a lifecycle observer, mode 6 hands a
 * Runnable and Context to jh_2.a, and mode 7 resumes a continuation. Mode 8 and any other value
 * deal with cancellation between futures.
 */
package app.events;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.x_2;
import androidx.room.r1_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.my.target.q5_2;
import com.my.target.r2_2;
import com.my.target.u1_2;
import com.startapp.sdk.internal.c8_2;
import com.startapp.sdk.internal.jh_2;

import coroutines.PendingContinuation;
import dispatchers.HandlerDispatcher;
import foreground.ForegroundInfoRequest;
import futures.Cancellation;
import futures.SettableResult;
import lifecycle.ActivityCallback;
import worker.WorkExecution;

import java.util.HashMap;
import java.util.concurrent.Future;

import kotlin.Unit;

/** Runnable whose {@code mode} selects the task to perform with {@code receiver} and {@code argument}. */
public final class TaskRunner implements Runnable {
    public final int mode;
    public final Object receiver;
    public final Object argument;

    public TaskRunner(int mode, Object receiver, Object argument) {
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
    }
    /**
     * Shortcut for mode 6. The Runnable becomes receiver and the Context becomes argument, which
     * matches how case 6 reads them.
     */
    public TaskRunner(Context context, Runnable r) { this(6, r, context); }

    @Override public final void run() {
        switch (mode) {
            case 0:
                ((q5_2) receiver).a((Context) argument);
                return;
            case 1:
                ((r2_2) receiver).a((Context) argument);
                return;
            case 2:
                ((u1_2) receiver).a((HashMap) argument);
                return;
            case 3: {
                Runnable work = (Runnable) receiver;
                r1_2 queue = (r1_2) argument;
                try {
                    work.run();
                } finally {
                    queue.d();
                }
                return;
            }
            case 4: {
                ComponentActivity activity = (ComponentActivity) receiver;
                ActivityCallback callback = (ActivityCallback) argument;
                int initMarker = ComponentActivity.f;
                // The observer passes every lifecycle event, together with callback and activity,
                // to ComponentActivity.c. It is added when this task runs, not when it is
                // constructed.
                activity.getLifecycle().addObserver(
                        (x_2) (source, event) -> ComponentActivity.c(callback, activity, source, event));
                return;
            }
            case 5:
                ((c8_2) receiver).b((Boolean) argument);
                return;
            case 6:
                jh_2.a((Context) argument, (Runnable) receiver);
                return;
            case 7:
                ((PendingContinuation) receiver).resumeUndispatched((HandlerDispatcher) argument, Unit.INSTANCE);
                return;
            case 8: {
                WorkExecution task = (WorkExecution) receiver;
                Future<?> future = (ListenableFuture<?>) argument;
                // If the execution's own result is already a Cancellation, the other future is
                // cancelled and may be interrupted. Otherwise it is left running.
                if (task.resultFuture.value instanceof Cancellation) {
                    future.cancel(true);
                }
                return;
            }
            default: {
                ForegroundInfoRequest worker = (ForegroundInfoRequest) receiver;
                SettableResult out = (SettableResult) argument;
                // Unless the worker's result is already cancelled, out follows the worker's
                // foreground-info future. Otherwise out is cancelled, so anyone waiting on it is
                // not left pending.
                if (!(worker.resultFuture.value instanceof Cancellation)) {
                    out.setFuture(worker.listenableWorker.getForegroundInfoAsync());
                } else {
                    out.cancel(true);
                }
            }
        }
    }
}
