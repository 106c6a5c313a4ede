/*
 * Suspend block that looks up a target by name in an AdSession and, if the target has the
 * interface the chosen action needs, posts an ActionTask to the main thread. Kind 0 resolves a
 * click, kind 1 repeats, and kind 2 or any other value unlocks visibility. invoke builds a fresh
 * copy through create and runs invokeSuspend immediately. The body never suspends and returns Unit
 * on every path, reporting a missing target or a wrong type through AdSession instead of throwing.
 */
package ad.presenter;

import androidx.room.a1_2;
import control.Repeatable;
import control.TargetObject;
import coroutine.ContinuationBase;
import element.AdElement;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import threading.MainThread;

public final class ResolveCoroutine extends ContinuationBase implements Function2 {
    public final int kind;
    public final AdSession manager;
    public final String target;

    public ResolveCoroutine(AdSession adSession, String str, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.manager = adSession;
        this.target = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Kinds other than 0 and 1 are copied as 2, which keeps them on the unlockVisibility path.
        switch (this.kind) {
            case 0:
                return new ResolveCoroutine(this.manager, this.target, continuation, 0);
            case 1:
                return new ResolveCoroutine(this.manager, this.target, continuation, 1);
            default:
                return new ResolveCoroutine(this.manager, this.target, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((ResolveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ResolveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ResolveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            // Each branch checks the exact type that its ActionTask code casts to: TargetObject
            // for code 4, Repeatable for code 5 and AdElement for code 10. This way the posted
            // task cannot fail its cast.
            case 0:
                CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found = this.manager.findTarget(this.target);
                if (found == null) {
                    AdSession.reportMissing(this.manager, "onClickResolved", this.target);
                    return Unit.INSTANCE;
                }
                if (TargetObject.class.isInstance(found)) {
                    if (TargetObject.class.isInstance(found)) {
                        MainThread.post(new ActionTask(found, 4));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "onClickResolved", this.target, "TargetObject");
                return Unit.INSTANCE;
            // The repeat path posts ActionTask code 5, which calls repeat on the Repeatable.
            case 1:
                CoroutineState suspended2 = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found2 = this.manager.findTarget(this.target);
                if (found2 == null) {
                    AdSession.reportMissing(this.manager, "repeat", this.target);
                    return Unit.INSTANCE;
                }
                if (Repeatable.class.isInstance(found2)) {
                    if (Repeatable.class.isInstance(found2)) {
                        MainThread.post(new ActionTask(found2, 5));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "repeat", this.target, "Repeatable");
                return Unit.INSTANCE;
            // The unlock path posts code 10, which clears the lock set by FlagTask and reapplies
            // the element's requestedVisibility.
            default:
                CoroutineState suspended3 = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found3 = this.manager.findTarget(this.target);
                if (found3 == null) {
                    AdSession.reportMissing(this.manager, "unlockVisibility", this.target);
                    return Unit.INSTANCE;
                }
                if (AdElement.class.isInstance(found3)) {
                    if (AdElement.class.isInstance(found3)) {
                        MainThread.post(new ActionTask(found3, 10));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "unlockVisibility", this.target, "VisibilityChanger");
                return Unit.INSTANCE;
        }
    }
}
