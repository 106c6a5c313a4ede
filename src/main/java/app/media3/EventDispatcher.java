/*
 * Sends media-load events to each listener entry by posting a task built for that listener to the
 * entry's handler. Each dispatch method packs its raw fields into a ViewConfig, passing the times
 * through PlatformUtil.toMillis, then calls the matching notify method. Every task also receives
 * this dispatcher, and the number passed last to the task selects the event.
 */
package app.media3;

import app.source.ListenerEntry;
import app.source.LoadEventTask;
import app.source.LoadInfo;
import app.source.PeriodId;
import app.source.SourceEventListener;
import app.util.PlatformUtil;

import com.google.android.exoplayer2.source.j;

import app.tasks.DispatchTask;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import media.seek.ViewConfig;

public final class EventDispatcher {
    /**
     * CopyOnWriteArrayList iterators read a snapshot, so entries added or removed during a
     * dispatch do not affect that dispatch and no ConcurrentModificationException occurs.
     */
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    /**
     * Only dispatchUpstreamDiscarded reads this field, and it must be non-null there.
     */
    public final PeriodId mediaPeriodId;

    public EventDispatcher(CopyOnWriteArrayList listeners, int windowIndex,
                           PeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void dispatchMediaLoad(int windowIndex, androidx.media3.common.b_2 format,
                            int flags, Object extras, long mediaPeriodId) {
        // The first ViewConfig slot is fixed at 1 and this method's windowIndex fills the second.
        // Only the long argument is converted; the last time is a fixed constant passed
        // unconverted.
        ViewConfig config = new ViewConfig(1, windowIndex, format, flags,
                extras, PlatformUtil.toMillis(mediaPeriodId),
                -9223372036854775807L);
        dispatchEvent(config);
    }

    public void dispatchEvent(ViewConfig config) {
        EventDispatcher dispatcher = this;
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry)iterator.next();
            Object listener = entry.listener;
            // Each listener gets its own task on its own handler, so one slow listener does not
            // hold back posting to the others.
            PlatformUtil.post(entry.handler, new com.vungle.ads.internal.load.a_2(dispatcher, listener, config, 26));
        }
    }

    public void dispatchLoadEvent(LoadInfo loadEventInfo, int windowIndex, int retryCount,
                                  androidx.media3.common.b_2 format, int flags, Object extras,
                                  long mediaPeriodId, long mediaLoadData) {
        // Both long arguments go through toMillis before being stored, matching the conversion in
        // the completed, started and error paths.
        ViewConfig mediaLoadData2 = new ViewConfig(windowIndex, retryCount, format, flags,
                extras, PlatformUtil.toMillis(mediaPeriodId),
                PlatformUtil.toMillis(mediaLoadData));
        notifyLoadCanceled(loadEventInfo, mediaLoadData2);
    }

    public void notifyLoadCanceled(LoadInfo loadEventInfo, ViewConfig mediaLoadData) {
        EventDispatcher dispatcher = this;
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry)iterator.next();
            Object listener = entry.listener;
            // Tag 2 marks this event. If an entry's listener is not a SourceEventListener, the
            // cast throws and later entries are skipped, though earlier ones were already posted.
            PlatformUtil.post(entry.handler, new LoadEventTask(dispatcher, (SourceEventListener) listener, loadEventInfo, mediaLoadData, 2));
        }
    }

    public void dispatchLoadCompleted(LoadInfo loadEventInfo, int windowIndex, int retryCount,
                                      androidx.media3.common.b_2 format, int flags, Object extras,
                                      long mediaPeriodId, long mediaLoadData) {
        ViewConfig mediaLoadData2 = new ViewConfig(windowIndex, retryCount, format, flags,
                extras, PlatformUtil.toMillis(mediaPeriodId),
                PlatformUtil.toMillis(mediaLoadData));
        notifyLoadCompleted(loadEventInfo, mediaLoadData2);
    }

    public void notifyLoadCompleted(LoadInfo loadEventInfo, ViewConfig mediaLoadData) {
        EventDispatcher dispatcher = this;
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry)iterator.next();
            Object listener = entry.listener;
            // Same loop as notifyLoadCanceled, with tag 1 marking this event.
            PlatformUtil.post(entry.handler, new LoadEventTask(dispatcher, (SourceEventListener) listener, loadEventInfo, mediaLoadData, 1));
        }
    }

    public void dispatchLoadErrorEvent(LoadInfo loadEventInfo, int windowIndex, int retryCount,
                                       androidx.media3.common.b_2 format, int flags, Object extras,
                                       long mediaPeriodId, long mediaLoadData, IOException mediaLoadData2,
                                       boolean e) {
        // Builds the ViewConfig as the other load paths do, and also passes the exception and
        // boolean through to each listener's task.
        ViewConfig mediaLoadData3 = new ViewConfig(windowIndex, retryCount, format, flags,
                extras, PlatformUtil.toMillis(mediaPeriodId),
                PlatformUtil.toMillis(mediaLoadData));
        notifyLoadError(loadEventInfo, mediaLoadData3, mediaLoadData2, e);
    }

    public void dispatchLoadErrorFallback(LoadInfo loadEventInfo, int windowIndex,
                                          IOException mediaLoadData2, boolean e) {
        // Fills in empty values: retry count -1, null format and extras, and flags 0. Both times
        // are the same constant, which dispatchLoadErrorEvent passes through toMillis.
        dispatchLoadErrorEvent(loadEventInfo, windowIndex,
                -1, null,
                0, null,
                -9223372036854775807L, -9223372036854775807L,
                mediaLoadData2, e);
    }

    public void notifyLoadError(LoadInfo loadEventInfo, ViewConfig mediaLoadData,
                                IOException mediaLoadData2, boolean e) {
        // The generic for-each walks the same snapshot as the iterator loops. No listener cast is
        // done here, unlike the tagged LoadEventTask paths.
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) listeners) {
            Object listener = entry.listener;
            PlatformUtil.post(entry.handler,
                  new j(
                          this, listener, loadEventInfo,
                          mediaLoadData, mediaLoadData2, e, 3));
        }
    }

    public void dispatchLoadStarted(LoadInfo loadEventInfo, int windowIndex, int retryCount,
                                    androidx.media3.common.b_2 format, int flags, Object extras,
                                    long mediaPeriodId, long mediaLoadData) {
        // Same packing as dispatchLoadCompleted, followed by the started notification.
        ViewConfig mediaLoadData2 = new ViewConfig(windowIndex, retryCount, format, flags,
                extras, PlatformUtil.toMillis(mediaPeriodId),
                PlatformUtil.toMillis(mediaLoadData));
        notifyLoadStarted(loadEventInfo, mediaLoadData2);
    }

    public void notifyLoadStarted(LoadInfo loadEventInfo, ViewConfig mediaLoadData) {
        EventDispatcher dispatcher = this;
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry)iterator.next();
            Object listener = entry.listener;
            // Tag 0 marks this event.
            PlatformUtil.post(entry.handler, new LoadEventTask(dispatcher, (SourceEventListener) listener, loadEventInfo, mediaLoadData, 0));
        }
    }

    public void dispatchUpstreamDiscarded(ViewConfig mediaLoadData) {
        EventDispatcher dispatcher = this;
        PeriodId periodId = mediaPeriodId;
        // Throws before any task is posted when this dispatcher was built without a period id.
        Objects.requireNonNull(periodId);
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext()) {
            ListenerEntry entry = (ListenerEntry)iterator.next();
            Object listener = entry.listener;
            // Tag 9 selects the upstream-discarded callback, and the period id read once above is
            // shared by every task.
            PlatformUtil.post(entry.handler, new DispatchTask(dispatcher, listener, periodId,  mediaLoadData, 9));
        }
    }
}
