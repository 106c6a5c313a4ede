/*
 * Error value for an HTTP/2 protocol error, flagged as timeout and not render failure through
 * NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class MediaError extends NamedNetError {
  public static final MediaError HTTP2_PROTOCOL_ERROR = new MediaError("net::ERR_HTTP2_PROTOCOL_ERROR");

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof MediaError;
  }

  @Override
  public final int hashCode() {
    return 1437709814;
  }

  @Override
  public final String toString() {
    // Returns the error name without the net:: prefix that the code of HTTP2_PROTOCOL_ERROR
    // carries.
    return "ERR_HTTP2_PROTOCOL_ERROR";
  }

  public MediaError(String code) {
    super(code);
  }
}
