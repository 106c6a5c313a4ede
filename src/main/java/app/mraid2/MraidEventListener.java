/*
 * Events an MraidView sends to its owner. They include attach and detach, console messages and
 * page errors, load and ready stages, visibility and size changes, open, close, expand and resize
 * requests, and custom-close values. isReady and onRenderRequested return a boolean to the view.
 */
package app.mraid2;

import android.webkit.WebView;

import requests.AdRequest;
import state.WebViewState;

public interface MraidEventListener {
    void onAttach(MraidView view, AdRequest request);

    void onConsoleMessage(MraidView view, String message);

    void onPageError(MraidView controller, String message);

    void onCloseRequested(MraidView view, WebViewState state);

    void onDetach(MraidView view);

    void onClose(MraidView view);

    boolean isReady(MraidView view);

    void onLoaded(MraidView view);

    void onExpandRequested(MraidView view, WebViewState state);

    void onResizeRequested(MraidView view, WebViewState state);

    void onSizeChanged(MraidView view, RenderProperties renderProperties);

    void onPageReady(MraidView view);

    /**
     * MraidStateHandler passes the page state string, the default controller's WebView, and that
     * controller's visible flag as the last argument.
     */
    void onPageLoaded(MraidView view, String bidId, WebView webView, boolean isLoad);

    void onVisibilityChanged(MraidView view, boolean visible);

    void onOpenRequested(MraidView view, String url);

    boolean onRenderRequested(MraidView view, RenderRequest request, RenderProperties size, boolean recreate);

    void onUseCustomClose(MraidView view, String useCustomClose);
}
