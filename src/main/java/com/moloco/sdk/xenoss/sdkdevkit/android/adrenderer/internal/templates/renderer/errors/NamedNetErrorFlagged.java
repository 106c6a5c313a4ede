/*
 * Base class that stores the code for getCode and passes timeout false and render failure true to
 * RendererError, the opposite of NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public abstract class NamedNetErrorFlagged extends RendererError {
  public final String code;

  public NamedNetErrorFlagged(String code) {
    super(code, false, true);
    this.code = code;
  }

  @Override
  public final String getCode() {
    return code;
  }
}
