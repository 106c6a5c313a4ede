/*
 * Reports one ad lifecycle event (impression, click or loaded) to the measurement SDK for a
 * BaseAdSession, with the event fixed by kind at construction; VastAdSession, for one, posts it
 * through AndroidUtils.runOnUiThread. Every branch catches Throwable and logs it, so a failing
 * measurement call never escapes run().
 */
package app.adsession;

import com.iab.omid.library.appodeal.adsession.media.InteractionType;

import net.jalvovia.Logger2;

public final class AdEventsTask implements Runnable {

    // 0: impression, 1: click, any other value: loaded
    public final int kind;
    public final BaseAdSession session;

    public AdEventsTask(BaseAdSession session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BaseAdSession session = this.session;
                try {
                    // An impression needs both a started session and its AdEvents, and the event
                    // is logged only after impressionOccurred returns without throwing.
                    if (session.adSession != null && session.adEvents != null) {
                        session.adEvents.impressionOccurred();
                        session.logEvent("onAdShown");
                    }
                } catch (Throwable throwable) {
                    Logger2.logWarningException(throwable);
                }
                return;
            }
            case 1: {
                BaseAdSession session = this.session;
                try {
                    // Clicks go through mediaEvents instead, so only that field is checked here.
                    if (session.mediaEvents != null) {
                        session.mediaEvents.adUserInteraction(InteractionType.CLICK);
                        session.logEvent("onAdClicked");
                    }
                } catch (Throwable throwable) {
                    Logger2.logWarningException(throwable);
                }
                return;
            }
            default: {
                BaseAdSession session = this.session;
                try {
                    if (session.adSession != null && session.adEvents != null) {
                        // sendLoaded is overridable; VastAdSession's version passes its
                        // VastProperties to loaded().
                        session.sendLoaded(session.adEvents);
                        session.logEvent("onAdLoaded");
                    }
                } catch (Throwable throwable) {
                    Logger2.logWarningException(throwable);
                }
                return;
            }
        }
    }
}
