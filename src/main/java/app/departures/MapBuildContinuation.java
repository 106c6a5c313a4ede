/*
 * Keeps the LinkedHashMap and last result of loadUpcomingDepartures over a suspension. On
 * resumption invokeSuspend records the value, sets the label's high bit and calls the static
 * loader again with null and zero arguments, which reads its state from here.
 */
package app.departures;

import java.util.LinkedHashMap;

public final class MapBuildContinuation extends su.Continuation2 {
    public final DepartureRepository owner;
    public LinkedHashMap map;
    public Object result;
    public int label;

    public MapBuildContinuation(DepartureRepository departuresProvider, su.Continuation2 continuationC) {
        super(continuationC);
        this.owner = departuresProvider;
    }

    @Override
    public final Object invokeSuspend(Object resultObj) {
        this.result = resultObj;
        // High bit marks this call as a resumption of the suspended load.
        this.label |= Integer.MIN_VALUE;
        return DepartureRepository.loadUpcomingDepartures(owner, null, null, 0, this);
    }
}
