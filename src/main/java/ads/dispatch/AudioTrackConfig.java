/*
 * Holds the parameters for one AudioTrack and builds the track from them, choosing the constructor
 * path by API level. createAudioTrack turns two failures into an
 * AudioSink$InitializationException: the builder rejecting the parameters, or a track that does
 * not reach the initialized state. The exception carries the sample rate, channel mask, buffer
 * size, input format and offload flag. A failed track is released before the throw. Tunneled
 * playback replaces the caller's attributes with fixed movie/media attributes flagged for hardware
 * A/V sync.
 */
package ads.dispatch;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.media3.exoplayer.audio.AudioSink$InitializationException;

import audio.PlaybackAttributes;

import playback.MediaUtils;

import processing.AudioProcessingChain;

public final class AudioTrackConfig {
  /**
   * Reported in any initialization exception; the track itself is configured from the other
   * fields.
   */
  public final androidx.media3.common.b_2 inputFormat;
  public final int streamType;
  /** 1 when the track uses offloaded playback. */
  public final int offload;
  public final int channelCount;
  public final int sampleRate;
  public final int channelMask;
  public final int encoding;
  /**
   * Buffer size in bytes, given to the track and also reported on failure.
   */
  public final int bufferSize;
  public final AudioProcessingChain trimmer;
  public final boolean preferOffload;
  public final boolean allowSpatialAudio;
  public final boolean tunneling;

  public AudioTrackConfig(
      androidx.media3.common.b_2 inputFormat,
      int streamType,
      int offload,
      int channelCount,
      int sampleRate,
      int channelMask,
      int encoding,
      int bufferSize,
      AudioProcessingChain trimmer,
      boolean preferOffload,
      boolean allowSpatialAudio,
      boolean tunneling) {
    this.inputFormat = inputFormat;
    this.streamType = streamType;

    this.offload = offload;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;

    this.channelMask = channelMask;
    this.encoding = encoding;
    this.bufferSize = bufferSize;

    this.trimmer = trimmer;

    this.preferOffload = preferOffload;
    this.allowSpatialAudio = allowSpatialAudio;
    this.tunneling = tunneling;
  }

  public static AudioAttributes getAudioAttributes(
      PlaybackAttributes audioAttributes, boolean tunneling) {
    // When tunneling, the caller's attributes are ignored and the fixed attributes with
    // FLAG_HW_AV_SYNC are used instead.
    if (tunneling) {
      return new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
          .setFlags(AudioAttributes.FLAG_HW_AV_SYNC)
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .build();
    } else {
      return (AudioAttributes) audioAttributes.toPlatform().attributes;
    }
  }

  public final AudioTrack createAudioTrack(PlaybackAttributes audioAttributes, int audioSessionId) {
    try {
      // Offload is read once so both failure paths report the same flag.
      int mode = offload;
      AudioTrack audioTrack;
      try {
        audioTrack = buildAudioTrack(audioAttributes, audioSessionId);
      } catch (UnsupportedOperationException | IllegalArgumentException e) {
        boolean isOffload = mode == 1;
        throw new AudioSink$InitializationException(0,
            sampleRate,
            channelMask,
            bufferSize,
            inputFormat,
            isOffload,
            e);
      }
      int state = audioTrack.getState();
      // A constructed track that is not initialized is released before throwing, so it does not
      // outlive the failure. Release errors are swallowed so that the state error is the one
      // reported.
      if (state != AudioTrack.STATE_INITIALIZED) {
        try {
          audioTrack.release();
        } catch (Exception e) {
          // Release failures are ignored.
        }
        boolean assignmentResult = mode == 1;
        AudioSink$InitializationException initializationException =
            new AudioSink$InitializationException(state,
                sampleRate,
                channelMask,
                bufferSize,
                inputFormat,
                assignmentResult,
                null);
        throw initializationException;
      }
      return audioTrack;
    } catch (Throwable t) {
      // Every throwable, including the checked initialization exception, is rethrown unchanged
      // through rethrow, so callers receive it without a throws clause.
      throw rethrow(t);
    }
  }

  public final AudioTrack buildAudioTrack(PlaybackAttributes audioAttributes, int audioSessionId) {
    AudioTrack audioTrack;
    // API 29 and above uses the builder, which is the only path that requests offloaded playback
    // (offload == 1). API 21 to 28 uses the attributes constructor, and older levels use the
    // stream-type constructors.
    if (MediaUtils.SDK_INT >= 29) {
      AudioFormat audioFormat = MediaUtils.getAudioFormat(
          sampleRate, channelMask, encoding);
      AudioAttributes audioAttributesForAudioTrack = getAudioAttributes(audioAttributes, tunneling);
      audioTrack = new AudioTrack.Builder()
          .setAudioAttributes(audioAttributesForAudioTrack)
          .setAudioFormat(audioFormat)
          .setTransferMode(AudioTrack.MODE_STREAM)
          .setBufferSizeInBytes(bufferSize)
          .setSessionId(audioSessionId)
          .setOffloadedPlayback(this.offload == 1)
          .build();
    } else if (MediaUtils.SDK_INT >= 21) {
      AudioAttributes audioAttributesForAudioTrack = getAudioAttributes(audioAttributes, tunneling);
      AudioFormat audioFormat = MediaUtils.getAudioFormat(
          sampleRate, channelMask, encoding);
      audioTrack = new AudioTrack(audioAttributesForAudioTrack, audioFormat, bufferSize, AudioTrack.MODE_STREAM, audioSessionId);
    } else {
      // AUDIO_SESSION_ID_GENERATE selects the constructor without a session id, which lets the
      // platform allocate one.
      if (audioSessionId == AudioManager.AUDIO_SESSION_ID_GENERATE) {
        audioTrack = new AudioTrack(
            AudioManager.STREAM_MUSIC,
            this.sampleRate,
            this.channelMask,
            this.encoding,
            this.bufferSize,
            AudioTrack.MODE_STREAM);
      } else {
        audioTrack = new AudioTrack(
            AudioManager.STREAM_MUSIC,
            this.sampleRate,
            this.channelMask,
            this.encoding,
            this.bufferSize,
            AudioTrack.MODE_STREAM,
            audioSessionId);
      }
    }
    return audioTrack;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T erases to Throwable, so this throw needs no declared checked type. The
    // RuntimeException return type only lets callers write throw rethrow(t).
    throw (T) thrown;
  }
}
