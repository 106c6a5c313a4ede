/*
 * Error value for the BLOCKED_BY_ORTB code, flagged as timeout and not render failure through
 * NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class ParseError extends NamedNetError {
  public static final ParseError BLOCKED_BY_ORTB = new ParseError("net::ERR_BLOCKED_BY_ORTB");

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof ParseError;
  }

  @Override
  public final int hashCode() {
    return 2086682310;
  }

  @Override
  public final String toString() {
    // Returns the name without the net:: prefix that is kept in code.
    return "ERR_BLOCKED_BY_ORTB";
  }

  public ParseError(String code) {
    super(code);
  }
}
