/*
 * Error value for the generic failed code, which NamedNetError flags as timeout true and render
 * failure false.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class TimeoutError extends NamedNetError {
  public static final TimeoutError FAILED = new TimeoutError("net::ERR_FAILED");

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof TimeoutError;
  }

  @Override
  public final int hashCode() {
    return 1678282877;
  }

  @Override
  public final String toString() {
    // Returns the name without its net:: prefix.
    return "ERR_FAILED";
  }

  public TimeoutError(String code) {
    super(code);
  }
}
