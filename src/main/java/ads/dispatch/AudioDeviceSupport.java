/*
 * Decides whether an output device of an accepted type is present. It checks the preferred device
 * when one is given, and otherwise every output device the AudioManager reports. Accepted types
 * are Bluetooth A2DP and SCO, BLE headset and speaker from API 31, and BLE broadcast from API 33.
 */
package ads.dispatch;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableSet;

import playback.MediaUtils;

public abstract class AudioDeviceSupport {

  public static boolean hasSupportedDevice(
      AudioManager audioManager, @Nullable AudioDeviceWrapper preferredDevice) {
    // A non-null preferred device is the only one checked, even if another output would match.
    AudioDeviceInfo[] audioDeviceInfos =
        preferredDevice == null
            ? audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            : new AudioDeviceInfo[] {preferredDevice.audioDeviceInfo};
    // The set holds AudioDeviceInfo device types, which are matched against getType below.
    ImmutableSet<Integer> supportedEncodings = getSupportedEncodings();
    for (int i = 0; i < audioDeviceInfos.length; i++) {
      if (supportedEncodings.contains(audioDeviceInfos[i].getType())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the accepted {@link AudioDeviceInfo} device types for the running API level.
   */
  private static ImmutableSet<Integer> getSupportedEncodings() {
    ImmutableSet.Builder<Integer> supportedEncodingsBuilder = new ImmutableSet.Builder<>();
    supportedEncodingsBuilder.add(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
    // Example: on API 31 and 32 the set holds four types, and on API 33 and above it holds five.
    if (MediaUtils.SDK_INT >= 31) {
      supportedEncodingsBuilder.add(
          AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER);
    }
    if (MediaUtils.SDK_INT >= 33) {
      supportedEncodingsBuilder.add(AudioDeviceInfo.TYPE_BLE_BROADCAST);
    }
    return supportedEncodingsBuilder.build();
  }
}
