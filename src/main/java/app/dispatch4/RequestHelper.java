/*
 * Static helpers that ignore their arguments: buildRequest returns sk0.a whatever it is given, and
 * the other two return at once.
 */
package app.dispatch4;

import yads.nx0;
import yads.pk0;
import yads.sk0;
import yads.tk0;

public abstract class RequestHelper {
    public static sk0 buildRequest(tk0 source, pk0 listener, nx0 value) { return sk0.a; }
    public static void startRequest(tk0 source) {}
    public static void cancelRequest(tk0 source) {}
}
