/*
 * Returns the music stream volume as a fraction of its range, or null when there is no audio
 * service.
 */
package io.bidmachine;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public final class VolumeProvider {

    public static Float getVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return null;
        }
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Before Android P the minimum volume cannot be queried, so it is taken as 0.
        int minVolume = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) : 0;
        int rangeVolume = maxVolume - minVolume;
        // A zero range returns 0 instead of dividing by zero. For example, min 0, max 15 and
        // current 6 give 6/15 = 0.4.
        if (rangeVolume == 0) {
            return 0f;
        }
        return (float) (currentVolume - minVolume) / rangeVolume;
    }
}
