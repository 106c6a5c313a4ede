/*
 * One long-click listener class serves three targets, chosen by the mode given at construction
 * along with a matching target object. Modes 0 and 1 forward to static handlers, with the target
 * cast to Function1 or to the pubnative BrowserActivity. Every other mode treats the target as the
 * verve BrowserActivity and copies its presenter's current URL to the clipboard. The returned
 * boolean tells Android whether the long click was consumed.
 */
package ui.div.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import app.bridge.ConsentFlowHolder;

import com.yandex.div.core.view2.divs.DivActionBinder;

import browser.BrowserPresenter;

import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.utils.browser.BrowserActivity;

import signal.Logger;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final Object target;

    public ActionLongClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Mode and target must agree; a mismatched target fails with ClassCastException at the
        // cast.
        switch (this.mode) {
            case 0:
                return DivActionBinder.d((Function1) this.target, view);
            case 1:
                return BrowserActivity.a((BrowserActivity) this.target, view);
            default:
                BrowserPresenter browserPresenter = ((com.verve.ng.sdk.utils.browser.BrowserActivity) this.target).g;
                // Stays false when the activity has no presenter, so the long click is not
                // consumed.
                boolean z2 = false;
                if (browserPresenter != null) {
                    ConsentFlowHolder consentFlowHolder = (ConsentFlowHolder) browserPresenter.model;
                    // A missing URL is only logged; the copy below still runs with it.
                    if (consentFlowHolder.url == null) {
                        Logger.error("BrowserModel", "Internal error: loadUrl() was not called", null);
                    }
                    ClipData clipDataNewPlainText = ClipData.newPlainText(null, (String) consentFlowHolder.url);
                    ((ClipboardManager) browserPresenter.clipboard).setPrimaryClip(clipDataNewPlainText);
                    Logger.info("com.verve.ng.sdk.utils.browser.BrowserPresenter", "Link copied");
                    // True marks the long click as consumed once the link is on the clipboard.
                    z2 = true;
                }
                return z2;
        }
    }
}
