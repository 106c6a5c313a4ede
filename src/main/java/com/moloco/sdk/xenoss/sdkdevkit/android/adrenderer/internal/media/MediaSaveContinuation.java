/*
 * Holds the state for resuming MediaFileStore.save: the owner store, a file, a transfer, a label
 * and the last result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import storage.MediaFileStore;
import transfer.MediaTransfer;

import java.io.File;

public final class MediaSaveContinuation extends coroutines.Continuation2 {
  public MediaFileStore savedStore;
  public File file;
  public MediaTransfer transfer;
  public int label;
  public Object result;
  public final MediaFileStore owner;

  public MediaSaveContinuation(MediaFileStore store, coroutines.Continuation2 continuation) {
    super(continuation);
    this.owner = store;
  }

  @Override
  public final Object invokeSuspend(Object value) {
    this.result = value;
    // ORs in the sign bit, turning label 2 into -2147483646, then re-enters save with null for
    // both middle arguments.
    this.label |= Integer.MIN_VALUE;
    return MediaFileStore.save(this.owner, null, null, this);
  }
}
