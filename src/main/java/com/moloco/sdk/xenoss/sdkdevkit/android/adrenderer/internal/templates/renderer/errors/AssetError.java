/*
 * Error value for the HTTP/2 ping failure, flagged as timeout and not render failure through
 * NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class AssetError extends NamedNetError {
  public static final AssetError HTTP2_PING_FAILED = new AssetError("net::ERR_HTTP2_PING_FAILED");

  @Override
  public final boolean equals(Object obj) {
    // Any two AssetError instances are equal regardless of code, and the fixed hash keeps this
    // consistent.
    return this == obj || obj instanceof AssetError;
  }

  @Override
  public final int hashCode() {
    return 505018197;
  }

  @Override
  public final String toString() {
    return "ERR_HTTP2_PING_FAILED";
  }

  public AssetError(String code) {
    super(code);
  }
}
