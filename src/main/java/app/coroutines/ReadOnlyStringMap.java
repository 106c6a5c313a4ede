/*
 * Read-only, string-keyed contract: look up one value by name, list entries, iterate with a
 * two-argument action.
 */
package app.coroutines;

import java.util.Set;

import kotlin.jvm.functions.Function2;

public interface ReadOnlyStringMap {

  Set entries();

  void forEach(Function2 action);

  String get(String name);

  boolean isEmpty();

  boolean isReadOnly();

}
