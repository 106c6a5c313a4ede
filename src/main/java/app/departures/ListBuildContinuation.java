/*
 * Saves the ArrayList and last result of loadNextDepartures across a suspension. invokeSuspend
 * stores the resumed value, flags the label and calls the static loader again with null arguments
 * so it restores state from this object.
 */
package app.departures;

import java.util.ArrayList;

public final class ListBuildContinuation extends su.Continuation2 {
    public final DepartureRepository owner;
    public ArrayList list;
    public Object result;
    public int label;

    public ListBuildContinuation(DepartureRepository owner, su.Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // High bit marks this call as a resumption of the suspended load.
        this.label |= Integer.MIN_VALUE;
        return DepartureRepository.loadNextDepartures(owner, null, null, this);
    }
}
