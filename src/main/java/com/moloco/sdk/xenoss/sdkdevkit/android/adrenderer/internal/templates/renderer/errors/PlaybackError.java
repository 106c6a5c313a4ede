/*
 * Error value for the network-changed code, flagged as timeout and not render failure through
 * NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class PlaybackError extends NamedNetError {
  public static final PlaybackError NETWORK_CHANGED = new PlaybackError("net::ERR_NETWORK_CHANGED");

  @Override
  public final boolean equals(Object obj) {
    // Any PlaybackError equals any other regardless of code, so the hash is a constant.
    return this == obj || obj instanceof PlaybackError;
  }

  @Override
  public final int hashCode() {
    return -1485714141;
  }

  @Override
  public final String toString() {
    return "ERR_NETWORK_CHANGED";
  }

  public PlaybackError(String code) {
    super(code);
  }
}
