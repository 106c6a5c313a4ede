/*
 * Measures the phases of one HTTP call with System.nanoTime and builds a comma-separated report of
 * milliseconds per phase. Each pair of hooks records a start time and later appends the elapsed
 * time under a label (dns, connect, secure, reqHeader, respHeader, respBody). b() marks the start
 * of the whole call; a() appends the total and the URL, then hands the text to the
 * RequestUrlListener if it is still reachable. Entries appear in the order in which the end hooks
 * run.
 */
package com.vallania.sdk.base.network;

import java.lang.ref.WeakReference;

public final class RequestTimingListener extends com.vallania.sdk.okhttp3.EventListener {

    public final String url;
    /**
     * Accumulates across all hooks and is never cleared, so one instance serves a single call.
     */
    public final StringBuilder timings;
    public long requestHeaderStartTime;
    public long responseHeaderStartTime;
    public long responseBodyStartTime;
    public long dnsStartTime;
    public long connectStartTime;
    public long secureStartTime;
    public long startTime;
    /**
     * Weak, so an in-flight call does not keep the listener alive; the reference itself may also
     * be null.
     */
    public final WeakReference listenerRef;

    public RequestTimingListener(String url, WeakReference listenerWeakReference) {
        this.url = url;
        timings = new StringBuilder();
        listenerRef = listenerWeakReference;
    }


    @Override
    public final void a() {
        // Dividing nanoseconds by 1,000,000 gives whole milliseconds, truncated: 2,499,999 ns is
        // reported as "total:2".
        long elapsed = System.nanoTime() - startTime;
        timings.
                append("total:").append(elapsed / 1000000L);
        timings.append(",");
        timings.append("url:").append(url);
        if (listenerRef != null) {
            // The report is delivered only while the listener has not been collected; otherwise it
            // is discarded.
            final RequestUrlListener listener = (RequestUrlListener) listenerRef.get();
            if (listener != null) {
                listener.onMonitorEvent(timings.toString());
            }
        }
    }


    @Override
    public final void b() {
        startTime = System.nanoTime();

    }


    @Override
    public final void c() {
        long elapsed = System.nanoTime() - connectStartTime;
        timings.
                append("connect:").append(elapsed / 1000000L);
        timings.append(",");
    }


    @Override
    public final void d() {
        connectStartTime = System.nanoTime();
    }


    @Override
    public final void e() {
        long elapsed = System.nanoTime() - dnsStartTime;
        timings.append("dns:").append(elapsed / 1000000L);
        timings.append(",");
    }


    @Override
    public final void f() {
        dnsStartTime = System.nanoTime();
    }


    @Override
    public final void h() {
        long elapsed = System.nanoTime() - requestHeaderStartTime;
        timings.
                append("reqHeader:").append(elapsed / 1000000L);
        timings.append(",");
    }


    @Override
    public final void i() {
        requestHeaderStartTime = System.nanoTime();
    }


    @Override
    public final void j() {
        long elapsed = System.nanoTime() - responseBodyStartTime;
        timings.
                append("respBody:").append(elapsed / 1000000L);
        timings.append(",");

    }


    @Override
    public final void k() {
        responseBodyStartTime = System.nanoTime();
    }


    @Override
    public final void l() {
        long elapsed = System.nanoTime() - responseHeaderStartTime;
        timings.
                append("respHeader:").append(elapsed / 1000000L);
        timings.append(",");
    }


    @Override
    public final void m() {
        responseHeaderStartTime = System.nanoTime();
    }


    @Override
    public final void n() {
        long elapsed = System.nanoTime() - secureStartTime;
        timings.
                append("secure:").append(elapsed / 1000000L);
        timings.append(",");
    }


    @Override
    public final void o() {
        secureStartTime = System.nanoTime();
    }

}
