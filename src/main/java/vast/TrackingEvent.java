/*
 * Lists seventeen playback and interaction events, from creativeView and the quartile points
 * through control actions to close.
 */
package vast;

public enum TrackingEvent {
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    skip,
    pause,
    rewind,
    resume,
    fullscreen,
    expand,
    collapse,
    acceptInvitation,
    close;

    private TrackingEvent() {
    }
}
