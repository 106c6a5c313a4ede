/*
 * Error value for the timed-out code, built on TimeoutNetError, which passes timeout true and
 * render failure false to RendererError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class ResourceError extends TimeoutNetError {
  public static final ResourceError TIMED_OUT = new ResourceError("net::ERR_TIMED_OUT");

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof ResourceError;
  }

  @Override
  public final int hashCode() {
    return 389383759;
  }

  @Override
  public final String toString() {
    // Returns the name only, without the net:: prefix of the TIMED_OUT code.
    return "ERR_TIMED_OUT";
  }

  public ResourceError(String code) {
    super(code);
  }
}
