/*
 * The callback set through which an ArcToAbsolute view reports events. These cover attaching,
 * becoming ready and detaching; load failures, navigation and redirects; messages and render
 * requests; and close, expand and resize clicks, each carrying the WebViewState it asks for.
 */
package app.mraid2;

import paths.LineToAbsolute;
import requests.AdRequest;
import state.WebViewState;

public interface AdViewCallbacks {
    void onAttached(ArcToAbsolute view);

    void onCloseClicked(ArcToAbsolute view, WebViewState state);

    void onDetached(ArcToAbsolute view);

    void onExpandClicked(ArcToAbsolute view, WebViewState state);

    void onFailedToLoad(ArcToAbsolute view, String payload, LineToAbsolute error);

    void onMessage(ArcToAbsolute view, String message);

    void onNavigated(ArcToAbsolute view, String payload, LineToAbsolute error);

    void onReady(ArcToAbsolute view);

    void onRedirected(ArcToAbsolute view, String url, LineToAbsolute controllerData);

    void onRenderRequest(ArcToAbsolute view, AdRequest request);

    void onResizeClicked(ArcToAbsolute view, WebViewState state);
}
