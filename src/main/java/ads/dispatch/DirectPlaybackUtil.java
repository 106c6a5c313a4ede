/*
 * Probes the platform for direct playback support under given attributes. One method finds which
 * known encodings play directly as 48 kHz stereo. The other finds the most channels one encoding
 * supports at a given sample rate.
 */
package ads.dispatch;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import audio.PlaybackAttributes;

import com.google.common.collect.ImmutableList;

import playback.MediaUtils;

public abstract class DirectPlaybackUtil {

  /**
   * Returns the known encodings that support direct stereo playback at 48 kHz, followed by
   * 16-bit PCM.
   */
  public static ImmutableList<Integer> getDirectPlaybackEncodings(PlaybackAttributes audioAttributes) {
    ImmutableList.Builder<Integer> directPlaybackEncodings = new ImmutableList.Builder<>();
    for (int encoding : AudioCapabilities.KNOWN_ENCODINGS.keySet()) {
      // Encodings that need a newer API level than the running one are skipped without probing.
      if (MediaUtils.SDK_INT < MediaUtils.getEncodingApiLevel(encoding)) {
        continue;
      }
      AudioFormat format =
          new AudioFormat.Builder()
              .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
              .setEncoding(encoding)
              .setSampleRate(48000)
              .build();
      if (AudioTrack.isDirectPlaybackSupported(
          format, (AudioAttributes) audioAttributes.toPlatform().attributes)) {
        directPlaybackEncodings.add(encoding);
      }
    }
    // 16-bit PCM is appended without probing, so the list always ends with it and is never empty.
    directPlaybackEncodings.add(AudioFormat.ENCODING_PCM_16BIT);
    return directPlaybackEncodings.build();
  }

  /**
   * Returns the max supported audio channels available for the encoding with given sampling rate.
   * Otherwise, 0 if it's not supported.
   */
  public static int getMaxDirectChannels(
      int encoding, int sampleRate, PlaybackAttributes audioAttributes) {
    // Searches from 10 channels downward and returns the first supported count, so the result is
    // the maximum. For example, if 8 fails and 6 passes, 6 is returned. Counts with no valid
    // channel config are skipped, and 0 means none passed.
    for (int channelCount = 10; channelCount > 0; channelCount--) {
      int channelConfig = MediaUtils.getChannelConfig(channelCount);
      if (channelConfig == AudioFormat.CHANNEL_INVALID) {
        continue;
      }
      AudioFormat audioFormat =
          new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate).setChannelMask(channelConfig).build();
      if (AudioTrack.isDirectPlaybackSupported(audioFormat, (AudioAttributes) audioAttributes.toPlatform().attributes)) {
        return channelCount;
      }
    }
    return 0;
  }
}
