/*
 * Wraps a source Flow so each collection feeds it through a DefaultSettingsHolder built from the
 * downstream collector, the fixed date and a mode of 0 or 1. Any variant other than 0 selects mode
 * 1.
 */
package app.departures;

import j$.time.LocalDate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DayFilteredFlow implements Flow {
    public final int variant;
    public final Flow source;
    public final LocalDate date;

    public DayFilteredFlow(Flow flow, LocalDate localDate, int variant) {
        this.variant = variant;
        this.source = flow;
        this.date = localDate;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                DefaultSettingsHolder objA = new DefaultSettingsHolder(flowCollector, this.date, 0);
                Object res = source.collect(objA, continuation);
                // When the source collection suspends, COROUTINE_SUSPENDED must pass up unchanged
                // so the caller suspends too; any other result means collection finished, and Unit
                // is returned.
                if (res == ru.a_2.COROUTINE_SUSPENDED) {
                    return res;
                }
                return Unit.INSTANCE;
            default:
                DefaultSettingsHolder objB = new DefaultSettingsHolder(flowCollector, this.date, 1);
                Object res2 = source.collect(objB, continuation);
                if (res2 == ru.a_2.COROUTINE_SUSPENDED) {
                    return res2;
                }
                return Unit.INSTANCE;
        }
    }
}
