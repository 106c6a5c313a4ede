/*
 * Starts or stops location updates for a LocationTracker, which is also the listener passed to its
 * LocationManager.
 */
package app.location;

import android.location.LocationManager;

public final class LocationUpdateTask implements Runnable {
    public final int mode;
    public final LocationTracker listener;

    public LocationUpdateTask(LocationTracker tracker, int mode) {
        this.mode = mode;
        this.listener = tracker;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 stops the updates; if locationManager is null it does nothing.
            case 0:
                LocationTracker tracker = this.listener;
                LocationManager locationManager = tracker.locationManager;
                if (locationManager != null) {
                    locationManager.removeUpdates(tracker);
                    return;
                }
                return;
            default:
                LocationTracker activeTracker = this.listener;
                // Any other mode asks the network provider for updates with a 0 ms interval and 0
                // m distance, so every fix is delivered; locationManager must be non-null here.
                activeTracker.locationManager.requestLocationUpdates("network", 0L, 0.0f, activeTracker);
                return;
        }
    }
}
