/*
 * Gives each child thread its own HashMap copy of the parent's map, or null when the parent has
 * none.
 */
package app.logging;

import java.util.HashMap;
import java.util.Map;

public final class InheritedMapThreadLocal extends InheritableThreadLocal {
    @Override
    public final Object childValue(Object parentValue) {
        Map map = (Map) parentValue;
        if (map == null) {
            return null;
        }
        return new HashMap(map);
    }
}
