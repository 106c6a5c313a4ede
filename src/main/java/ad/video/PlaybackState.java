/*
 * Names five playback states; VideoAd tracks its own lifecycle as an int code instead.
 */
package ad.video;

public enum PlaybackState {
    PREPARE,
    PLAY,
    PAUSE,
    RESUME,
    INITIAL
}
