/*
 * Suspend block that hides (kind 0) or shows (any other kind) an ad element looked up by name in
 * an AdSession. invoke builds a fresh copy through create and runs invokeSuspend at once;
 * invokeSuspend never suspends and returns Unit on every path. A name that finds nothing, or finds
 * something other than an AdElement, is reported through AdSession. Otherwise the change is handed
 * to the main thread as a VisibilityTask.
 */
package ad.presenter;

import androidx.room.a1_2;
import coroutine.ContinuationBase;
import element.AdElement;
import intrinsics.CoroutineState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import threading.MainThread;

public final class HideCoroutine extends ContinuationBase implements Function2 {
    public final int kind;
    public final AdSession manager;
    public final Integer owner;
    public final AdSession key;
    public final String value;

    /**
     * The argument order differs from the field names. The first session is manager, used for the
     * lookup, and the string is value, the target name. The second session is key, forwarded as
     * the VisibilityTask's phase, and the Integer is owner, forwarded as its value.
     */
    public HideCoroutine(AdSession adSession, String str, Continuation continuation, AdSession adSession2, Integer num, int i) {
        super(2, continuation);
        this.kind = i;
        this.manager = adSession;
        this.value = str;
        this.key = adSession2;
        this.owner = num;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies are always built with kind 0 or 1, so any nonzero kind becomes 1 in the copy,
        // which is still the show path.
        switch (this.kind) {
            case 0:
                return new HideCoroutine(this.manager, this.value, continuation, this.key, this.owner, 0);
            default:
                return new HideCoroutine(this.manager, this.value, continuation, this.key, this.owner, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((HideCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((HideCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found = this.manager.findTarget(this.value);
                if (found == null) {
                    AdSession.reportMissing(this.manager, "hide", this.value);
                    return Unit.INSTANCE;
                }
                // This type check ensures the cast to AdElement inside VisibilityTask succeeds.
                // VisibilityTask only tests owner for null, so the choice between null and any
                // Integer is what changes its behaviour.
                if (AdElement.class.isInstance(found)) {
                    if (AdElement.class.isInstance(found)) {
                        MainThread.post(new VisibilityTask(found, this.key, this.owner, 0));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "hide", this.value, "VisibilityChanger");
                return Unit.INSTANCE;
            // Show mirrors hide. It differs only in the action name it reports and in posting
            // VisibilityTask with kind 1.
            default:
                CoroutineState suspended2 = CoroutineState.COROUTINE_SUSPENDED;
                a1_2.T(obj);
                Object found2 = this.manager.findTarget(this.value);
                if (found2 == null) {
                    AdSession.reportMissing(this.manager, "show", this.value);
                    return Unit.INSTANCE;
                }
                if (AdElement.class.isInstance(found2)) {
                    if (AdElement.class.isInstance(found2)) {
                        MainThread.post(new VisibilityTask(found2, this.key, this.owner, 1));
                    }
                    return Unit.INSTANCE;
                }
                AdSession.reportWrongType(this.manager, "show", this.value, "VisibilityChanger");
                return Unit.INSTANCE;
        }
    }
}
