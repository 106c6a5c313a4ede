/*
 * Holds the resume state for the owner's a method: a saved t_2, a HandlerType, a label and the
 * last result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import androidx.room.t_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.HandlerType;

import kotlin.coroutines.Continuation;

public final class RendererContinuation extends coroutines.Continuation2 {
  public t_2 savedDao;
  public HandlerType handlerType;
  public int label;
  public Object result;
  public final t_2 owner;

  public RendererContinuation(t_2 dao, Continuation completion) {
    super(completion);
    this.owner = dao;
  }

  @Override
  public final Object invokeSuspend(Object value) {
    this.result = value;
    // ORs in the sign bit, so label 1 becomes -2147483647, before re-entering a with null and this
    // object.
    this.label |= Integer.MIN_VALUE;
    return this.owner.a(null, this);
  }
}
