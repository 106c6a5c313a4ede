/*
 * Click handler for a browser screen's toolbar buttons. Each instance is fixed to one action code.
 * After a one-second debounce, it either closes the activity or drives the WebView held by the
 * activity's binding: codes 0, 1 and 2 finish, reload and go back, and any other code goes
 * forward.
 */
package app.browser;

import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import binding.BrowserBinding;
import app.bridge.ConsentFlowHolder;

import com.verve.ng.sdk.utils.browser.BrowserActivity;

public final class BrowserToolbarListener implements View.OnClickListener {
    public final int action;
    public final BrowserActivity activity;
    /**
     * Each listener keeps its own timestamp, so buttons with separate listeners are debounced
     * independently; it starts at 0.
     */
    public long lastClickTime;

    public BrowserToolbarListener(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks that come within a second of the previous one.
        long now = SystemClock.elapsedRealtime();
        // Only accepted clicks move the stamp: clicks at 1000, 1500 and 2000 ms accept the first
        // and third, since 2000 - 1000 is not below 1000.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;

        switch (action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                BrowserBinding binder = activity.g;
                if (binder != null) {
                    // The holder must be a ConsentFlowHolder or the cast throws; a null binding or
                    // WebView makes the click do nothing.
                    WebView wv = (WebView) ((ConsentFlowHolder) binder.holder).webView;
                    if (wv != null) wv.reload();
                }
                break;
            }
            case 2: {
                BrowserBinding binder = activity.g;
                if (binder != null) {
                    WebView wv = (WebView) ((ConsentFlowHolder) binder.holder).webView;
                    if (wv != null) wv.goBack();
                }
                break;
            }
            default: {
                BrowserBinding binder = activity.g;
                if (binder != null) {
                    WebView wv = (WebView) ((ConsentFlowHolder) binder.holder).webView;
                    if (wv != null) wv.goForward();
                }
                break;
            }
        }
    }
}
