/*
 * Error value for a refused cleartext request, flagged as timeout and not render failure through
 * NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class NetworkError extends NamedNetError {
  public static final NetworkError CLEARTEXT_NOT_PERMITTED = new NetworkError("net::ERR_CLEARTEXT_NOT_PERMITTED");

  @Override
  public final boolean equals(Object obj) {
    // Equality compares only the class, so any two NetworkError objects are equal, which matches
    // the constant hash below.
    return this == obj || obj instanceof NetworkError;
  }

  @Override
  public final int hashCode() {
    return -1499225977;
  }

  @Override
  public final String toString() {
    return "ERR_CLEARTEXT_NOT_PERMITTED";
  }

  public NetworkError(String code) {
    super(code);
  }
}
