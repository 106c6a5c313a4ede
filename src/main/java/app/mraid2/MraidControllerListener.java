/*
 * The callbacks an AdView2 controller uses to report its lifecycle. These cover open, close,
 * expand and resize requests and their completion, load success or failure for a bid id, loaded
 * URLs, messages, and newly created ad requests. Each request callback carries the target
 * WebViewState.
 */
package app.mraid2;

import paths.LineToAbsolute;
import requests.AdRequest;
import state.WebViewState;

public interface MraidControllerListener {
    void onClosed(AdView2 controller);

    void onCloseRequest(AdView2 controller, WebViewState newState);

    void onExpandRequest(AdView2 controller, WebViewState state);

    void onExpanded(AdView2 controller);

    void onLoadError(AdView2 controller, String bidId, LineToAbsolute exception);

    void onLoadSuccess(AdView2 controller, String bidId, LineToAbsolute controllerData);

    void onMessage(AdView2 controller, String message);

    void onOpened(AdView2 controller);

    void onRequestCreated(AdView2 adView, AdRequest request);

    void onResizeRequest(AdView2 controller, WebViewState newState);

    void onResized(AdView2 controller);

    void onUrlLoaded(AdView2 controller, String url, LineToAbsolute webView);
}
