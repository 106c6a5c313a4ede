/*
 * Contract for a mutable map from string names to lists of values, with additions in bulk under
 * one name and clearing.
 */
package app.coroutines;

import java.util.List;
import java.util.Set;

public interface MutableStringMap {

  Set names();

  void clear();

  boolean contains(String name);

  Set entries();

  void addAll(String name, Iterable values);

  List getAll(String name);

  boolean isEmpty();

  boolean isMutable();

}
