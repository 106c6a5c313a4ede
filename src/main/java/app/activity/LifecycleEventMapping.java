/*
 * Lookup table from a Lifecycle.Event ordinal to a switch index: ON_START gives 1, ON_STOP 2,
 * ON_DESTROY 3, and every other event 0.
 */
package app.activity;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {

  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[Lifecycle.Event.values().length];
    // Each guard lets a constant missing from the runtime enum leave its slot at 0 instead of
    // failing class initialization.
    try {
      mapping[Lifecycle.Event.ON_START.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[Lifecycle.Event.ON_STOP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $EnumSwitchMapping$0 = mapping;
  }
}
