/*
 * Error value for a certificate with an invalid authority that passes its code and flags directly
 * to RendererError. The constant is a render failure without timeout.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class NoAdError extends RendererError {
  public static final NoAdError CERT_AUTHORITY_INVALID = new NoAdError("net::ERR_CERT_AUTHORITY_INVALID", false, true);

  public NoAdError(String code, boolean isTimeout, boolean isRenderFailure) {
    super(code, isTimeout, isRenderFailure);
  }

  @Override
  public final String getCode() {
    // Always returns the certificate-authority code, even when the constructor received a
    // different one.
    return "net::ERR_CERT_AUTHORITY_INVALID";
  }

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof NoAdError;
  }

  @Override
  public final int hashCode() {
    return -932810174;
  }

  @Override
  public final String toString() {
    return "ERR_CERT_AUTHORITY_INVALID";
  }
}
