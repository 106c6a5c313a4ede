/*
 * Suspend block that mutes (kind 0) or unmutes (any other kind) a target looked up by name in an
 * AdSession. invoke creates a fresh copy through create and runs invokeSuspend immediately; the
 * body never suspends and returns Unit in every branch. A missing target, or one that is not
 * Mutable, is reported through AdSession. Otherwise a MuteTask carrying the same kind and Integer
 * is posted to the main thread.
 */
package ad.presenter;

import androidx.room.a1_2;
import control.Mutable;
import coroutine.ContinuationBase;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import threading.MainThread;

public final class MuteCoroutine extends ContinuationBase implements Function2 {
    public final int kind;
    public final AdSession manager;
    /**
     * Name of the target to look up. It serves only as the lookup key passed to findTarget and to
     * the reports.
     */
    public final String owner;
    /**
     * Passed unchanged, null included, to Mutable.mute or unmute through MuteTask.
     */
    public final Integer value;

    public MuteCoroutine(AdSession adSession, String str, Continuation continuation, Integer num, int i) {
        super(2, continuation);
        this.kind = i;
        this.manager = adSession;
        this.owner = str;
        this.value = num;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any nonzero kind becomes 1 in the copy, which keeps it on the unmute path.
        switch (this.kind) {
            case 0:
                return new MuteCoroutine(this.manager, this.owner, continuation, this.value, 0);
            default:
                return new MuteCoroutine(this.manager, this.owner, continuation, this.value, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((MuteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MuteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found = this.manager.findTarget(this.owner);
                if (found == null) {
                    AdSession.reportMissing(this.manager, "mute", this.owner);
                    return Unit.INSTANCE;
                }
                // Checking for Mutable here is what lets MuteTask's cast succeed.
                if (Mutable.class.isInstance(found)) {
                    if (Mutable.class.isInstance(found)) {
                        MainThread.post(new MuteTask(found, this.value, 0));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "mute", this.owner, "Mutable");
                return Unit.INSTANCE;
            default:
                CoroutineState suspended2 = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found2 = this.manager.findTarget(this.owner);
                if (found2 == null) {
                    AdSession.reportMissing(this.manager, "unmute", this.owner);
                    return Unit.INSTANCE;
                }
                if (Mutable.class.isInstance(found2)) {
                    if (Mutable.class.isInstance(found2)) {
                        MainThread.post(new MuteTask(found2, this.value, 1));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "unmute", this.owner, "Mutable");
                return Unit.INSTANCE;
        }
    }
}
