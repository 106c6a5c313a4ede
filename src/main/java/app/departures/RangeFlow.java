/*
 * Wraps a z0_2 source so each collection routes its values through a RangeCollector. The collector
 * is built from the downstream collector, the repository, the date and a millisecond window, with
 * mode 0 for variant 0 and mode 1 for any other variant.
 */
package app.departures;

import j$.time.LocalDate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import rv.z0_2;

public final class RangeFlow implements Flow {
    public final int variant;
    public final z0_2 source;
    public final DepartureRepository provider;
    public final LocalDate date;
    /**
     * Passed unchanged to each RangeCollector; this class does no arithmetic with it.
     */
    public final long windowMillis;

    public RangeFlow(z0_2 source, DepartureRepository provider, LocalDate localDate, long windowMillis, int variant) {
        this.variant = variant;
        this.source = source;
        this.provider = provider;
        this.date = localDate;
        this.windowMillis = windowMillis;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                RangeCollector objA = new RangeCollector(flowCollector, this.provider, this.date, this.windowMillis, 0);
                Object res = source.collect(objA, continuation);
                // COROUTINE_SUSPENDED is returned as is so the caller suspends until the source
                // resumes; any other result means collection completed, giving Unit.
                if (res == ru.a_2.COROUTINE_SUSPENDED) {
                    return res;
                }
                return Unit.INSTANCE;
            default:
                RangeCollector objB = new RangeCollector(flowCollector, this.provider, this.date, this.windowMillis, 1);
                Object res2 = source.collect(objB, continuation);
                if (res2 == ru.a_2.COROUTINE_SUSPENDED) {
                    return res2;
                }
                return Unit.INSTANCE;
        }
    }
}
