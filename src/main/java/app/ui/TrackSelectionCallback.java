package app.ui;

import java.util.List;

/**
 * Receives the new override list with the current scope and the default speed and pitch.
 */
public interface TrackSelectionCallback {
    void onTracksChanged(List trackSelectionOverridesList,
                         AppScope currentPlayerAppScope,
                         float defaultSpeed, float defaultPitch);
}
