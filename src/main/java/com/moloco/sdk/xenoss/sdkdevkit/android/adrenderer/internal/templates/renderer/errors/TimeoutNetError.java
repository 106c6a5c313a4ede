/*
 * Base class that stores the code for getCode and passes timeout true and render failure false to
 * RendererError, as NamedNetError does.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public abstract class TimeoutNetError extends RendererError {
  public final String code;

  public TimeoutNetError(String code) {
    super(code, true, false);
    this.code = code;
  }

  @Override
  public final String getCode() {
    return code;
  }
}
