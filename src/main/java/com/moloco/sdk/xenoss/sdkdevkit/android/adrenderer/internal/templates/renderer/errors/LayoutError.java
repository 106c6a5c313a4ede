/*
 * Error value for a failed proxy connection that passes its code and both flags straight to
 * RendererError. The shared constant uses timeout false and render failure true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class LayoutError extends RendererError {
  public static final LayoutError PROXY_CONNECTION_FAILED
          = new LayoutError("net::ERR_PROXY_CONNECTION_FAILED", false, true);

  public LayoutError(String code, boolean isTimeout, boolean isRenderFailure) {
    super(code, isTimeout, isRenderFailure);
  }

  @Override
  public final String getCode() {
    // Returns the fixed proxy code, not the code given to the constructor.
    return "net::ERR_PROXY_CONNECTION_FAILED";
  }

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof LayoutError;
  }

  @Override
  public final int hashCode() {
    return 120626217;
  }

  @Override
  public final String toString() {
    return "ERR_PROXY_CONNECTION_FAILED";
  }
}
