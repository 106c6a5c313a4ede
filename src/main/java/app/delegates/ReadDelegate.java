/*
 * Read side of a property delegate, which gets the owning object and the Kotlin property being
 * read.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ReadDelegate {
    Object getValue(Object thisRef, KProperty property);
}
