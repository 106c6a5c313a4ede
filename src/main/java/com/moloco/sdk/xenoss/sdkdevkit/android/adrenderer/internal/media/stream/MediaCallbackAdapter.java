/*
 * Adapts a one-argument callback into sends on a channel. On each call it casts the stored
 * ChannelScope to ProducerChannel, then forwards a DownloadUpdate for kind 0 or a DownloadResult
 * for any other kind, and it always returns Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import channels.ChannelScope;
import channels.ProducerChannel;

public final class MediaCallbackAdapter implements Function1 {
  public final int kind;
  public final ChannelScope channel;

  public MediaCallbackAdapter(ChannelScope channel, int kind) {
    this.kind = kind;
    this.channel = channel;
  }

  // Forwards each stream event to the channel; kind selects the event type.
  @Override
  public final Object invoke(Object value) {
    switch (this.kind) {
      case 0:
      {
        DownloadUpdate update = (DownloadUpdate) value;
        ((ProducerChannel) this.channel).trySend(update);
        return Unit.INSTANCE;
      }
      // Every kind except 0, such as 1 or -1, lands here and is cast to DownloadResult; in both
      // branches the outcome of trySend is ignored.
      default:
      {
        DownloadResult downloadResult = (DownloadResult) value;
        ((ProducerChannel) this.channel).trySend(downloadResult);
        return Unit.INSTANCE;
      }
    }
  }
}
