/*
 * Turns video player callbacks into measurement events for a VAST ad. Each callback posts a small
 * task to the UI thread instead of calling the measurement SDK directly: VastEventTask codes 0 to
 * 7 cover playback milestones, and value tasks cover volume and start. The VastProperties built
 * once in the constructor are what sendLoaded later reports. Two atomic flags let the loaded and
 * skip events through at most once per session, even if callbacks repeat.
 */
package app.adsession;

import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.media.Position;
import com.iab.omid.library.appodeal.adsession.media.VastProperties;

import measurement.ValueEventTask;
import measurement.ValuePairEventTask;

import video.VideoEventListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import net.jalvovia.AndroidUtils;

public final class VastAdSession extends BaseAdSession implements VideoEventListener {

    public final VastProperties vastProperties;
    public final ArrayList friendlyObstructions;
    /**
     * Guards onSkip; loadReported, which is inherited, plays the same role for onAdViewReady.
     */
    public final AtomicBoolean skipNotified = new AtomicBoolean(false);

    public VastAdSession(ArrayList list, Float skipOffset) {
        friendlyObstructions = list;
        // A missing, negative or NaN offset means the media cannot be skipped
        if (skipOffset == null || !(skipOffset >= 0)) {
            vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
        } else {
            // Example: an offset of 5.0 yields skippable properties with that offset, while null
            // or -1.0 falls to the non-skippable branch.
            vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, true, Position.STANDALONE);
        }
    }

    @Override
    public final void attachAdView(View view, ViewGroup container) {
        // Only the container is registered and view is ignored; kind 1 in AdSessionTask does
        // nothing until a session has started.
        AndroidUtils.runOnUiThread(new AdSessionTask(1, this, container));
    }

    @Override
    public final void onAdViewReady(View view) {
        AtomicBoolean atomicBoolean = this.loadReported;
        // compareAndSet lets exactly one caller through, even across threads; kind 2 reaches the
        // default branch of AdEventsTask, which reports loaded.
        if (atomicBoolean.compareAndSet(false, true)) {
            AndroidUtils.runOnUiThread(new AdEventsTask(this, 2));
        }
    }

    @Override
    public final void onImpression(View friendlyObstruction) {
        // The friendlyObstruction argument is not used.
        AndroidUtils.runOnUiThread(new VastEventTask(this, 0));
    }

    @Override
    public final void onFirstQuartile() {
        AndroidUtils.runOnUiThread(new VastEventTask(this, 1));
    }

    @Override
    public final void onMidpoint() {
        AndroidUtils.runOnUiThread(new VastEventTask(this, 2));
    }

    @Override
    public final void onThirdQuartile() {
        AndroidUtils.runOnUiThread(new VastEventTask(this, 3));
    }

    @Override
    public final void onComplete() {
        AndroidUtils.runOnUiThread(new VastEventTask(this, 4));
    }

    @Override
    public final void onPause() {
        AndroidUtils.runOnUiThread(new VastEventTask(this, 5));
    }

    @Override
    public final void onResume() {
        AndroidUtils.runOnUiThread(new VastEventTask(this, 6));
    }

    @Override
    public final void onVolumeChanged(float volume) {
        AndroidUtils.runOnUiThread(new ValueEventTask(this, volume, 1));
    }

    @Override
    public final void onStart(float duration, float volume) {
        AndroidUtils.runOnUiThread(new ValuePairEventTask(this, duration, volume, 1));
    }

    @Override
    public final void sendLoaded(AdEvents adEvents) {
        adEvents.loaded(vastProperties);
    }

    @Override
    public final void onSkip() {
        AtomicBoolean atomicBoolean = this.skipNotified;
        if (atomicBoolean.compareAndSet(false, true)) {
            AndroidUtils.runOnUiThread(new VastEventTask(this, 7));
        }
    }
}
