/*
 * Ignores its argument and returns Collections.emptyMap(), which rejects any put.
 */
package app.dispatch4;

import java.util.Collections;
import java.util.Map;

import yads.p30;

public abstract class EmptyMapProvider {
    public static Map emptyMap(p30 context) {
        return Collections.emptyMap();
    }
}
