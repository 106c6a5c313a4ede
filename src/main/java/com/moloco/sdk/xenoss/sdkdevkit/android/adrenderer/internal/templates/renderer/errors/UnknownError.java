/*
 * Catch-all error value with code UNKNOWN, flagged as render failure and not timeout. It does not
 * override getCode, so the version in RendererError applies.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public final class UnknownError extends RendererError {
  public static final UnknownError UNKNOWN = new UnknownError("UNKNOWN", false, true);

  public UnknownError(String code, boolean isTimeout, boolean isRenderFailure) {
    super(code, isTimeout, isRenderFailure);
  }

  @Override
  public final boolean equals(Object obj) {
    return this == obj || obj instanceof UnknownError;
  }

  @Override
  public final int hashCode() {
    return -2068672870;
  }

  @Override
  public final String toString() {
    // The printed name differs from the UNKNOWN code held by the constant.
    return "UndocumentedTemplateError";
  }
}
