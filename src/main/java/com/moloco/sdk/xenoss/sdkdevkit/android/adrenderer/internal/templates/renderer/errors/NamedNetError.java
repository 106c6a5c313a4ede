/*
 * Base class that stores the code for getCode and always passes timeout true and render failure
 * false to RendererError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public abstract class NamedNetError extends RendererError {
  public final String code;

  public NamedNetError(String code) {
    super(code, true, false);
    this.code = code;
  }

  @Override
  public final String getCode() {
    return code;
  }
}
