/*
 * When the two observers are different references, calls b(null) on the new one before a(null) on
 * the old one, skipping whichever side is null; the same reference twice does nothing.
 */
package app.dispatch4;

import yads.nk0;
import yads.pk0;

public abstract class ObserverSwapper {
    public static void swapObserver(nk0 oldObserver, nk0 newObserver) {
        if (oldObserver != newObserver) {
            if (newObserver != null) newObserver.b(null);
            if (oldObserver != null) oldObserver.a((pk0) null);
        }
    }
}
