/*
 * Multi-purpose callback object whose invoke behavior depends on the kind code fixed at
 * construction, plus static helpers for media metrics and character streams. Kind 4 passes a
 * "Player release timed out." error to an AdViewListener's onPlayerError. Kind 7 calls
 * onRenderedFirstFrame. Every other kind only checks that the argument is a non-null
 * PlaybackObserver. The remaining interface methods ignore kind: evaluate always answers false,
 * get always returns one fixed message, cancel does nothing, and invokeWithFlags only casts its
 * argument.
 */
package app.rendering;

import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

import analytics.PlaybackObserver;
import callback.TaskCallback;
import conditions.ConditionEvaluator;
import listeners.ListenerEvent;
import listeners.ListenerFlagsEvent;
import playback.AdViewListener;
import playback.EventFlags;
import player.VideoPlayer;
import tasks.Cancellable;

public final class MediaEventDispatcher implements TaskCallback, ConditionEvaluator, ListenerEvent, Cancellable, ListenerFlagsEvent {
    /**
     * Selects the branch in invoke; values other than 4 and 7 all reach the same cast-and-check
     * code.
     */
    public final int kind;

    public MediaEventDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the platform constant LogSessionId.LOG_SESSION_ID_NONE; LogSessionId and
     * MediaMetricsManager are Android API 31 platform types, so these helpers need such a device.
     */
    public static LogSessionId noLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
    /**
     * Unchecked downcast: any object that is not a MediaMetricsManager throws ClassCastException,
     * while null passes through as null.
     */
    public static MediaMetricsManager asMediaMetricsManager(Object managerObject) {
        return (MediaMetricsManager) managerObject;
    }

    /**
     * Converts the platform IntStream from codePoints() into the j$.util.stream.IntStream type, so
     * a surrogate pair counts as one element; charStream instead yields one element per UTF-16
     * unit.
     */
    public static IntStream codePointStream(CharSequence cs) {
        return IntStream$VivifiedWrapper.convert(cs.codePoints());
    }

    public static IntStream charStream(CharSequence cs) {
        return IntStream$VivifiedWrapper.convert(cs.chars());
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override
    public Object get() {
        return "PlaceholderSource don't found. Can't create Color";
    }

    @Override
    public void invokeWithFlags(Object obj, EventFlags flags) {
        PlaybackObserver observer = (PlaybackObserver) obj;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void invoke(Object obj) {
        switch (kind) {
            case 4: {
                AdViewListener adViewListener = (AdViewListener) obj;
                int count = VideoPlayer.instanceCount;
                // Builds an ExoPlaybackException with the fixed values 2 and 1003 around a timeout
                // exception and hands it to the listener.
                ExoTimeoutException exoTimeoutException = new ExoTimeoutException("Player release timed out.");
                adViewListener.onPlayerError(new ExoPlaybackException(2, exoTimeoutException, 1003));
                return;
            }
            case 7:
                ((AdViewListener) obj).onRenderedFirstFrame();
                return;
            case 12: {
                // Cases 12 to 27 and the default behave alike: the cast rejects a wrong type and
                // getClass throws NullPointerException on null, so nothing else happens for a
                // valid observer.
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 13: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 14: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 15: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 16: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 17: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 18: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 19: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 20: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 21: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 22: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 23: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 24: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 25: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 26: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            case 27: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
                return;
            }
            default: {
                PlaybackObserver observer = (PlaybackObserver) obj;
                observer.getClass();
            }
        }
    }
}
