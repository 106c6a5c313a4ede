/*
 * Contract for URI handlers: one method reports whether a URI is accepted, the other loads it with
 * a context and reports through a callback.
 */
package app.mraid;

import android.content.Context;
import android.net.Uri;

import app.callback.UrlCallback;

public interface DeeplinkProcessor {

    boolean canHandle(Uri uri);

    void load(Context context, Uri uri, UrlCallback callback);
}
