/*
 * Suspend block that forwards a progress update to a target looked up by name in an AdSession.
 * invoke makes a fresh copy and runs invokeSuspend at once, and the body never suspends. A missing
 * target, or one that is not a ProgressTarget, is reported through AdSession. Otherwise a
 * ProgressTask is posted to the main thread.
 */
package ad.presenter;

import androidx.room.a1_2;
import control.ProgressTarget;
import coroutine.ContinuationBase;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import threading.MainThread;

public final class ProgressCoroutine extends ContinuationBase implements Function2 {
    public final AdSession manager;
    public final long target;
    public final float value;
    public final String owner;
    public final long key;

    /**
     * The first long becomes key and the second becomes target. ProgressTask receives them as
     * startTime and target, so onProgress gets them in that order, followed by value as the
     * progress.
     */
    public ProgressCoroutine(AdSession adSession, String str, Continuation continuation, long j, long j2, float f) {
        super(2, continuation);
        this.manager = adSession;
        this.owner = str;
        this.key = j;
        this.target = j2;
        this.value = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressCoroutine(this.manager, this.owner, continuation, this.key, this.target, this.value);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProgressCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        a1_2.T(obj);
        Object found = this.manager.findTarget(this.owner);
        if (found == null) {
            AdSession.reportMissing(this.manager, "progress", this.owner);
            return Unit.INSTANCE;
        }
        if (ProgressTarget.class.isInstance(found)) {
            if (ProgressTarget.class.isInstance(found)) {
                MainThread.post(new ProgressTask(found, this.key, this.target, this.value));
            }
            return Unit.INSTANCE;
        }
        AdSession.reportWrongType(this.manager, "progress", this.owner, "Progress");
        return Unit.INSTANCE;
    }
}
