/*
 * Error value for the QUIC protocol error code, flagged through NamedNetError as timeout true and
 * render failure false.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class RenderTimeoutError extends NamedNetError {
  public static final RenderTimeoutError QUIC_PROTOCOL_ERROR = new RenderTimeoutError("net::ERR_QUIC_PROTOCOL_ERROR");

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof RenderTimeoutError;
  }

  @Override
  public final int hashCode() {
    // Constant hash, consistent with an equality check that compares only the class.
    return -1472226974;
  }

  @Override
  public final String toString() {
    return "ERR_QUIC_PROTOCOL_ERROR";
  }

  public RenderTimeoutError(String code) {
    super(code);
  }
}
