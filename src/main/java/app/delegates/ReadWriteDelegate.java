/*
 * Adds the write side to ReadDelegate, receiving the owner, the property and the new value.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ReadWriteDelegate extends ReadDelegate {
    void setValue(Object thisRef, KProperty property, Object value);
}
