/*
 * Groups static notification entry points that each take an nf2 listener plus zero to three pieces
 * of event data. Every body is empty, so a call neither touches the listener nor reads its
 * arguments, and null values pass without error. The methods differ only in their names and
 * parameter lists, which gives each event shape its own signature for callers.
 */
package app.dispatch4;

import java.util.List;

import yads.ff2;
import yads.gn1;
import yads.ig0;
import yads.kn1;
import yads.mf2;
import yads.nf2;
import yads.of2;
import yads.q20;
import yads.qn0;
import yads.s93;
import yads.sk3;
import yads.ut1;

public abstract class EventDispatch {
    public static void notifyIntEvent(nf2 listener, int value) {}
    public static void notifyFormatEvent(nf2 listener, ff2 value) {}
    public static void notifyTrackEvent(nf2 listener, gn1 value, int code) {}
    public static void notifyInfoEvent(nf2 listener, ig0 value) {}
    public static void notifyKnEvent(nf2 listener, kn1 value) {}
    public static void notifyMessageEvent(nf2 listener, mf2 value) {}
    public static void notifyPairEvent(nf2 listener, of2 first, of2 second, int code) {}
    public static void notifyQueryEvent(nf2 listener, q20 value) {}
    public static void notifyValueEvent(nf2 listener, qn0 value) {}
    public static void notifySpanEvent(nf2 listener, s93 value) {}
    public static void notifySinkEvent(nf2 listener, sk3 value) {}
    public static void notifyUnitEvent(nf2 listener, ut1 value) {}
    /**
     * Several methods share a signature and differ only by name: notifyFlagIntEvent,
     * notifyFlagIntEvent2 and notifyStateEvent take (nf2, boolean, int); notifyIntEvent,
     * notifyIndexEvent and notifyCountEvent take (nf2, int); and the two flag and two value
     * variants pair up the same way.
     */
    public static void notifyFlagIntEvent(nf2 listener, boolean flag, int code) {}
    public static void notifyValueAltEvent(nf2 listener, qn0 value) {}
    public static void notifyListEvent(nf2 listener, List values) {}
    public static void notifyFlagEvent(nf2 listener, boolean flag) {}
    public static void notifyFlagEvent2(nf2 listener, boolean flag) {}
    public static void notifyFlagIntEvent2(nf2 listener, boolean flag, int code) {}
    public static void notifyIndexEvent(nf2 listener, int value) {}
    public static void notifyCountEvent(nf2 listener, int value) {}
    public static void notifyStateEvent(nf2 listener, boolean flag, int code) {}
    public static void notifyFrameEvent(nf2 listener) {}
    public static void notifyToggleEvent(nf2 listener, boolean flag) {}
    public static void notifySizeEvent(nf2 listener, int width, int height) {}
    public static void notifyRatioEvent(nf2 listener, float ratio) {}
}
