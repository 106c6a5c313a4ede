/*
 * Sets the AudioTrack's preferred output device, or passes null when no wrapper is given, which
 * clears any preference.
 */
package ads.dispatch;

import android.media.AudioTrack;

import androidx.annotation.Nullable;

public abstract class AudioTrackPreferredDevice {

  public static void applyPreferredDevice(
      AudioTrack audioTrack, @Nullable AudioDeviceWrapper audioDevice) {
    audioTrack.setPreferredDevice(audioDevice == null ? null : audioDevice.audioDeviceInfo);
  }
}
