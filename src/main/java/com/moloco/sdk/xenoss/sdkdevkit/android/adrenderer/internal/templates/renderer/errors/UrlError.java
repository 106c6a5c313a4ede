/*
 * Error value for too many redirects that passes its code and flags straight to RendererError. The
 * constant sets both timeout and render failure.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class UrlError extends RendererError {
  public static final UrlError TOO_MANY_REDIRECTS
          = new UrlError("net::ERR_TOO_MANY_REDIRECTS", true, true);

  public UrlError(String code, boolean isTimeout, boolean isRenderFailure) {
    super(code, isTimeout, isRenderFailure);
  }

  @Override
  public final String getCode() {
    // Returns the fixed redirect code rather than the code given to the constructor.
    return "net::ERR_TOO_MANY_REDIRECTS";
  }

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof UrlError;
  }

  @Override
  public final int hashCode() {
    return -1800342769;
  }

  @Override
  public final String toString() {
    return "ERR_TOO_MANY_REDIRECTS";
  }
}
