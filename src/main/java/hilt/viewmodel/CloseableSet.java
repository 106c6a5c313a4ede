/*
 * Holds a raw HashSet of closeables, made empty once per created view model.
 */
package hilt.viewmodel;

import java.util.HashSet;

public final class CloseableSet {
  public final HashSet closeables = new HashSet<>();

  public CloseableSet() {
  }
}
