/*
 * Error value for an unknown URL scheme that passes its code and both flags straight to
 * RendererError. The constant is a render failure without timeout.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class TrackingError extends RendererError {
  public static final TrackingError UNKNOWN_URL_SCHEME
          = new TrackingError("net::ERR_UNKNOWN_URL_SCHEME", false, true);

  public TrackingError(String code, boolean isTimeout, boolean isRenderFailure) {
    super(code, isTimeout, isRenderFailure);
  }

  @Override
  public final String getCode() {
    // Returns the fixed unknown-scheme code, independent of the code the constructor received.
    return "net::ERR_UNKNOWN_URL_SCHEME";
  }

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof TrackingError;
  }

  @Override
  public final int hashCode() {
    return 284504500;
  }

  @Override
  public final String toString() {
    return "ERR_UNKNOWN_URL_SCHEME";
  }
}
