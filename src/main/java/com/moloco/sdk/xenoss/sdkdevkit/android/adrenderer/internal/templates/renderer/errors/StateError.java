/*
 * Error value for the connection-timed-out code, flagged as timeout true and render failure false
 * by TimeoutNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class StateError extends TimeoutNetError {
  public static final StateError CONNECTION_TIMED_OUT = new StateError("net::ERR_CONNECTION_TIMED_OUT");

  @Override
  public final boolean equals(Object obj) {
    // Equal to any StateError whatever its code, and the fixed hash agrees.
    return this == obj || obj instanceof StateError;
  }

  @Override
  public final int hashCode() {
    return -56384004;
  }

  @Override
  public final String toString() {
    return "ERR_CONNECTION_TIMED_OUT";
  }

  public StateError(String code) {
    super(code);
  }
}
