/*
 * Reacts to application-wide start and stop lifecycle events. On stop it closes the open screen
 * visit in analytics, logging how long the screen was shown followed by a backgrounded event. It
 * then compares the synced data version with the remote version kept in shared preferences and
 * schedules a sync when the local copy is behind.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import com.lannedor.transport.util.SettingsManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lannedor.transport.TransportApplication;

import analytics.AnalyticsTracker;
import analytics.AppBackgrounded;
import analytics.FirebaseAnalyticsTracker;
import analytics.ScreenLeave;
import analytics.ScreenTracker;

public final class ForegroundLifecycleObserver implements LifecycleObserver {
    public final TransportApplication application;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        FirebaseAnalytics analytics = TransportApplication.analytics;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        FirebaseAnalytics analytics = TransportApplication.analytics;
        TransportApplication app = application;

        // Assumes screenTrackerProvider yields a ScreenTracker; any other object throws
        // ClassCastException here.
        ScreenTracker screenTracker = (ScreenTracker) app.screenTrackerProvider.get();
        AnalyticsTracker analyticsTracker = screenTracker.tracker;

        String currentScreen = screenTracker.currentScreen;
        // With no open screen nothing is logged, so a second stop with no screen entered in
        // between produces no duplicate leave event.
        if (currentScreen != null) {
            // Time on screen in milliseconds: a screen entered at 1000 with the clock at 4500
            // gives 3500.
            long millis = screenTracker.clock.millis() - screenTracker.screenEnteredAt;
            ((FirebaseAnalyticsTracker) analyticsTracker).logEvent(
                    new ScreenLeave(currentScreen, null, "background", millis));
            ((FirebaseAnalyticsTracker) analyticsTracker).logEvent(AppBackgrounded.INSTANCE);
            // Clearing the screen marks the visit closed, which is what the null check above
            // relies on.
            screenTracker.currentScreen = null;
        }

        // Schedule a sync when the remote data version is newer than the local one
        Context context = app.getApplicationContext();
        int localVersion = SettingsManager.getSyncedVersion(context);
        // A missing remote_version reads as 0.
        int remoteVersion = context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("remote_version", 0);
        // Example: local 3 and remote 5 schedules a sync, while equal versions or a newer local
        // version do not.
        if (localVersion < remoteVersion) {
            TransportApplication.scheduleSync(context);
        }
    }

    public ForegroundLifecycleObserver(TransportApplication transportApplication) {
        this.application = transportApplication;
    }
}
