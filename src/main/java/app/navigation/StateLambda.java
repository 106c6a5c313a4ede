/*
 * Callback over a single StateHolder, whose behaviour is chosen by branch. Branches 0 to 2 set the
 * holder to true. Branch 3 wraps the held Function1 in a ListContent, and any other branch invokes
 * the held Function0 and returns its result as an ItemProvider. The holder is read on each invoke,
 * so the value current at call time is used.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lazy.ItemProvider;
import lazylist.ListContent;
import runtime.StateHolder;

public final class StateLambda implements Function0 {
    public final StateHolder state;
    public final int branch;

    public StateLambda(
            final StateHolder title,
            final int i) {
        this.branch = i;
        this.state = title;
    }

    @Override
    public final Object invoke() {
        // The return value depends on branch: Unit for 0 to 2, a new ListContent for 3, and an
        // ItemProvider otherwise.
        switch (this.branch) {
            case 0:{
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 1:{
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 2:{
                this.state.setValue(true);
                return Unit.INSTANCE;
            }
            case 3:{
                // Requires the held value to be a Function1; a new ListContent is built on every
                // call, with nothing cached.
                return new ListContent((Function1)this.state.getValue());
            }
            default:{
                // Requires the held value to be a Function0 whose result is an ItemProvider.
                return (ItemProvider)((Function0)this.state.getValue()).invoke();
            }
        }
    }
}
