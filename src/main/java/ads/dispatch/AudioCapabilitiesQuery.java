/*
 * Works out which audio formats and channel masks the device can play directly for given playback
 * attributes, and finds the preferred output device for them. The capabilities query seeds 16-bit
 * PCM stereo. It then merges in each direct profile whose format is linear PCM or a known
 * encoding, and wraps each format with its merged masks in an AudioProfileInfo. The device query
 * returns the first device the platform reports for the attributes, or null.
 */
package ads.dispatch;

import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioProfile;

import androidx.annotation.Nullable;

import audio.PlaybackAttributes;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import playback.MediaUtils;

public abstract class AudioCapabilitiesQuery {

  public static AudioCapabilities queryAudioCapabilities(
      AudioManager audioManager, PlaybackAttributes audioAttributes) {
    List<AudioProfile> audioProfiles =
        audioManager.getDirectProfilesForAttributes((AudioAttributes) audioAttributes.toPlatform().attributes);
    HashMap<Integer, Set<Integer>> supportedAudioProfiles = new HashMap<>();
    // Seeding 16-bit PCM stereo ensures that entry exists even when the platform reports no usable
    // direct profiles.
    supportedAudioProfiles.put(
        AudioFormat.ENCODING_PCM_16BIT, new HashSet<>(Ints.asList(AudioFormat.CHANNEL_OUT_STEREO)));
    for (int i = 0; i < audioProfiles.size(); i++) {
      AudioProfile audioProfile = ApiCompatHelper.asAudioProfile(audioProfiles.get(i));
      // Profiles whose encapsulation type is 1 are left out, and all others are considered.
      if (audioProfile.getEncapsulationType() != 1) {
        int format = audioProfile.getFormat();
        if (MediaUtils.isLinearPcm(format)
            || AudioCapabilities.KNOWN_ENCODINGS.containsKey(format)) {
          // Masks for a format seen more than once are unioned. For example, a profile offering a
          // mono mask for 16-bit PCM adds mono to the seeded stereo.
          if (supportedAudioProfiles.containsKey(format)) {
            Set<Integer> supportedChannelMasks = supportedAudioProfiles.get(format);
            supportedChannelMasks.addAll(Ints.asList(audioProfile.getChannelMasks()));
          } else {
            supportedAudioProfiles.put(
                format, new HashSet<>(Ints.asList(audioProfile.getChannelMasks())));
          }
        }
      }
    }
    ImmutableList.Builder<AudioProfileInfo> audioProfileInfosBuilder = ImmutableList.builder();
    // HashMap iteration order is unspecified, so the order of the resulting list is not tied to
    // format value.
    for (Map.Entry<Integer, Set<Integer>> supportedAudioProfile :
        supportedAudioProfiles.entrySet()) {
      audioProfileInfosBuilder.add(
          new AudioProfileInfo(
              supportedAudioProfile.getKey(),
              supportedAudioProfile.getValue()));
    }
    ImmutableList<AudioProfileInfo> filterAudioProfileInfos = audioProfileInfosBuilder.build();
    return new AudioCapabilities(filterAudioProfileInfos);
  }

  public static @Nullable AudioDeviceWrapper queryPreferredDevice(
      AudioManager audioManager, PlaybackAttributes audioAttributes) {
    List<AudioDeviceInfo> devicesForAttributes;
    try {
      devicesForAttributes =
          audioManager.getAudioDevicesForAttributes(
              (AudioAttributes) audioAttributes.toPlatform().attributes);
    } catch (RuntimeException e) {
      // Any RuntimeException from the platform call yields null, the same result as an empty
      // device list.
      return null;
    }
    if (devicesForAttributes.isEmpty()) {
      return null;
    }
    // Only the first device in the returned list is kept.
    return new AudioDeviceWrapper(devicesForAttributes.get(0));
  }
}
