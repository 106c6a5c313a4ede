/*
 * Holds a single ReportSink, fixed at construction, as the field store.
 */
package app.activity;

import app.ads.ReportSink;

public final class StateHolder {

    public final ReportSink store;

    public StateHolder(ReportSink reportSink) {
        store = reportSink;
    }
}
