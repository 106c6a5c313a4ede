/*
 * Base class that stores the code for getCode and passes timeout true and render failure false to
 * RendererError, the same flags as NamedNetError.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public abstract class NamedNetErrorGroup extends RendererError {
  public final String code;

  public NamedNetErrorGroup(String code) {
    super(code, true, false);
    this.code = code;
  }

  @Override
  public final String getCode() {
    return code;
  }
}
