/*
 * Contract for factories that build a source or a session from an EventDispatcher and a format. It
 * also reports a format's supported type as an int, takes a looper and player handle through
 * setListener, and declares prepare and release hooks.
 */
package app.media3;

import android.os.Looper;

import app.bridge3.AdapterHolder;
import app.consent.ConsentFormLoader;
import app.player.PlayerHandle;

public interface MediaSourceFactory {
    /**
     * Interface fields are implicitly static and final, so this one instance is created once and
     * shared by every implementer.
     */
    public static final ConsentFormLoader defaultFactory = new ConsentFormLoader();

    NoOpCallback createSource(EventDispatcher config, androidx.media3.common.b_2 format);

    AdapterHolder createSession(EventDispatcher config, androidx.media3.common.b_2 format);

    void setListener(Looper looper, PlayerHandle listener);

    int getSupportedType(androidx.media3.common.b_2 format);

    void prepare();

    void release();
}
