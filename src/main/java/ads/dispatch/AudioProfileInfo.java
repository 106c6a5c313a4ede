/*
 * Describes one audio format together with either an explicit set of channel masks or only a
 * maximum channel count. Equality, hashing and the string form use all three fields. When masks
 * are given, maxChannelCount is derived as the largest number of set bits in any mask. DEFAULT is
 * 16-bit PCM with masks for 1 to 10 channels from API 33, and a plain ten-channel limit below
 * that.
 */
package ads.dispatch;

import android.media.AudioFormat;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import playback.MediaUtils;

public final class AudioProfileInfo {

  public static final AudioProfileInfo DEFAULT;
  public final int format;
  public final int maxChannelCount;
  /** @nullable */
  public final ImmutableSet channelMasks;

  static {
    AudioProfileInfo profileInfo;
    if (MediaUtils.SDK_INT >= 33) {
      ImmutableSet.Builder<Integer> channelMasksBuilder = new ImmutableSet.Builder<>();
      // One mask comes from MediaUtils.getChannelConfig for each count from 1 to 10, and duplicate
      // masks collapse in the set.
      for (int channelCount = 1; channelCount <= 10; channelCount++) {
        channelMasksBuilder.add(MediaUtils.getChannelConfig(channelCount));
      }
      profileInfo = new AudioProfileInfo(AudioFormat.ENCODING_PCM_16BIT, channelMasksBuilder.build());
    } else {
      profileInfo = new AudioProfileInfo(AudioFormat.ENCODING_PCM_16BIT, 10);
    }
    DEFAULT = profileInfo;
  }

  public AudioProfileInfo(int format, int maxChannelCount) {
    this.format = format;
    this.maxChannelCount = maxChannelCount;
    // Without masks, channelMasks stays null, and equals and hashCode treat that as a distinct
    // value.
    this.channelMasks = null;
  }

  public AudioProfileInfo(int format, Set channelMasks) {
    this.format = format;
    // The set is copied, so later changes to the caller's set do not affect this object.
    this.channelMasks = ImmutableSet.copyOf(channelMasks);
    int maxChannelCount = 0;
    for (Object channelMask : this.channelMasks) {
      // Example: a stereo mask has 2 bits set and a 5.1 mask has 6, so masks {stereo, 5.1} give
      // maxChannelCount 6. An empty set gives 0.
      maxChannelCount = Math.max(maxChannelCount, Integer.bitCount((Integer) channelMask));
    }
    this.maxChannelCount = maxChannelCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AudioProfileInfo)) {
      return false;
    }
    AudioProfileInfo that = (AudioProfileInfo) o;
    // Two profiles with the same format and count are unequal if only one of them has masks.
    return format == that.format
                && maxChannelCount == that.maxChannelCount
                && MediaUtils.areEqual(channelMasks, that.channelMasks);
  }

  @Override
  public int hashCode() {
    int result = 31 * format + maxChannelCount;
    // Null masks hash as 0.
    result = 31 * result + (channelMasks == null ? 0 : channelMasks.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return "AudioProfile[format=" + format
        + ", maxChannelCount=" + maxChannelCount + ", channelMasks=" + channelMasks + "]";
  }
}
