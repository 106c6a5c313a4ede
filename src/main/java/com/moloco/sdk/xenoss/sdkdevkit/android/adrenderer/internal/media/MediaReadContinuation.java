/*
 * Holds the state for resuming MediaFileStore.read: the owner store, a file, a channel, a label
 * and the last result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import storage.MediaFileStore;

import io.ktor.utils.io.t_2;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaReadContinuation extends coroutines.Continuation2 {
  public MediaFileStore savedStore;
  public File file;
  public t_2 channel;
  public int label;
  public Object result;
  public final MediaFileStore owner;

  public MediaReadContinuation(MediaFileStore store, coroutines.Continuation2 continuation) {
    super(continuation);
    this.owner = store;
  }

  @Override
  public final Object invokeSuspend(Object value) throws FileNotFoundException {
    this.result = value;
    // Sets the sign bit while keeping the low bits, so label 1 becomes -2147483647. It then
    // re-enters read with null for both middle arguments.
    this.label |= Integer.MIN_VALUE;
    return MediaFileStore.read(this.owner, null, null, this);
  }
}
