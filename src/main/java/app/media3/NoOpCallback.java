/*
 * Holds one shared instance whose onEvent does nothing, for use where a callback is required.
 */
package app.media3;

public final class NoOpCallback {
    public static final NoOpCallback instance = new NoOpCallback();

    public final void onEvent() {
    }
}
