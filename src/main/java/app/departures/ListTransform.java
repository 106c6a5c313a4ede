/*
 * A three-argument suspend lambda that takes a List and a Unit and returns the List unchanged.
 * invoke makes a fresh instance with the same variant and the given continuation, stores the list
 * on it and runs invokeSuspend at once. invokeSuspend passes the incoming value to a1_2.T and then
 * yields the stored list. All four variants take identical paths.
 */
package app.departures;

import androidx.room.a1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class ListTransform extends su.ContinuationBase implements Function3 {
    public final int variant;
    public List items;

    /**
     * arity is handed to the base class; invoke always passes 3.
     */
    public ListTransform(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object param0, Object param1, Object param2) {
        int v = this.variant;
        List p1 = (List) param0;
        Unit p2 = (Unit) param1;
        Continuation p3 = (Continuation) param2;
        switch (v) {
            case 0:
                // A new instance per call keeps each invocation's list separate, since items is
                // mutable state on the object.
                ListTransform cA = new ListTransform(3, p3, 0);
                cA.items = (List) p1;
                return cA.invokeSuspend(Unit.INSTANCE);
            case 1:
                ListTransform cB = new ListTransform(3, p3, 1);
                cB.items = (List) p1;
                return cB.invokeSuspend(Unit.INSTANCE);
            case 2:
                ListTransform cC = new ListTransform(3, p3, 2);
                cC.items = (List) p1;
                return cC.invokeSuspend(Unit.INSTANCE);
            default:
                ListTransform cD = new ListTransform(3, p3, 3);
                cD.items = (List) p1;
                return cD.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object param0) {
        switch (this.variant) {
            case 0:
                List items = this.items;
                ru.a_2 suspendedA = ru.a_2.COROUTINE_SUSPENDED;
                a1_2.T(param0);
                // Nothing here suspends, so the result is the list itself and never
                // COROUTINE_SUSPENDED.
                return items;
            case 1:
                List items_b = this.items;
                ru.a_2 suspendedB = ru.a_2.COROUTINE_SUSPENDED;
                a1_2.T(param0);
                return items_b;
            case 2:
                List items_c = this.items;
                ru.a_2 suspendedC = ru.a_2.COROUTINE_SUSPENDED;
                a1_2.T(param0);
                return items_c;
            default:
                List items_d = this.items;
                ru.a_2 suspendedD = ru.a_2.COROUTINE_SUSPENDED;
                a1_2.T(param0);
                return items_d;
        }
    }
}
