package app.velmetro;

/**
 * Interface for listening to volume changes.
 */
public interface VolumeChangeListener {
    /**
     * Called when the device volume has changed.
     */
    void onVolumeChanged();
}
