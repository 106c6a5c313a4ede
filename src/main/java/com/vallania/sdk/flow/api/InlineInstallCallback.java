/*
 * Reports a failed or skipped inline-install request by handing the market URL itself to the
 * checker's downstream callback, so the click continues with that URL.
 */
package com.vallania.sdk.flow.api;

import com.vallania.sdk.base.common.InlineRequestCallback;
import com.vallania.sdk.base.common.UrlResolveCallback;
import com.vallania.sdk.base.common.logging.VallaniaLog;

class InlineInstallCallback implements InlineRequestCallback {
    public final InlineInstallChecker checker;
    public final String clickUrl;

    public InlineInstallCallback(InlineInstallChecker inlineInstallChecker, String clickUrl) {
        this.checker = inlineInstallChecker;
        this.clickUrl = clickUrl;
    }

    /**
     * Also called directly by InlineInstallChecker when no package name or application Context is
     * available.
     */
    public final void onError() {
        VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "resolveUrlAndCheckInline, onFinished, market, requestInline onError");
        UrlResolveCallback callback = this.checker.callback;
        if (callback != null) {
            callback.onFinished(this.clickUrl);
        }
    }
}
