/*
 * Restores a banner from a stored ad response. run looks up stored responses for unitId within the
 * configured recoveryWindow and takes the first one that is not yet marked used for BANNER and
 * passes ResponseValidator. It turns that response into BannerShowData through the manager's
 * bannerShowCreator and always hands the result to the callback. The callback gets null when
 * unitId is empty, the query is empty, no response qualifies, or any step throws.
 */
package com.vallania.sdk.base.common;

import android.text.TextUtils;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SettingsHolder;
import com.vallania.sdk.base.common.util.ResponseValidator;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.context.FlowContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BannerRecoveryTask implements Runnable {
    /**
     * Owner of bannerShowCreator, the only member of it that run reads.
     */
    public final AdQueueRecoveryManager handler;
    public final BannerShowHandler callback; // Banner容器(调用恢复回调)
    public final String unitId;              // Banner广告位ID

    public BannerRecoveryTask(AdQueueRecoveryManager adResponseHandler,
                              BannerShowHandler callback,
                              String unitId) {
        this.handler = adResponseHandler;
        this.callback = callback;
        this.unitId = unitId;
    }

    @Override
    public void run() {
        BannerShowData data = null;
        BannerShowHandler bannerRecoveryCallBack = callback;
        AdQueueRecoveryManager adResponseHandler = handler;
        String unitId = this.unitId;
        try {
            if (TextUtils.isEmpty(unitId)) {
                VallaniaLog.log(
                        VallaniaLog.AdLogEvent.CUSTOM,
                        "AdQueueRecoveryManager [recoveryBannerSession] >> UnitId is empty, skip recovery");
            } else {
                // The window and unitId both filter the query. The returned list must be an
                // ArrayList, because the emptiness check casts to it; any other list type throws
                // into the catch below and leaves data null.
                int timeWindow = SettingsHolder.INSTANCE
                        .settings.recoveryWindow;
                List responses = NextDeparturesContinuation.INSTANCE
                        .getDatabase()
                        .queryResponses(timeWindow, unitId);
                if (((ArrayList) responses).isEmpty()) {
                    VallaniaLog.log(
                            VallaniaLog.AdLogEvent.CUSTOM,
                            "AdQueueRecoveryManager [recoveryBannerSession] >> no valid response in db, skip recovery");
                } else {
                    Iterator iterator = responses.iterator();
                    AdResponse recoveryResponse = null;
                    // Responses are scanned in query order and the first qualifying one wins; if
                    // the second of three qualifies, the third is never validated.
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        AdResponse response = (AdResponse) iterator.next();
                        if (!AdResponseStatusManager.isUsed(AdFormat.BANNER, response.getId())
                                && ResponseValidator.validate(
                                response, new FlowContext(), true)) {
                            recoveryResponse = response;
                            break;
                        }
                    }
                    if (recoveryResponse == null) {
                        VallaniaLog.log(
                                VallaniaLog.AdLogEvent.CUSTOM,
                                "AdQueueRecoveryManager [recoveryBannerSession] >> can not find ad adresponse for recovery");
                    } else {
                        data = adResponseHandler.bannerShowCreator.create(
                                recoveryResponse, "banner_recovery");
                    }
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(
                    VallaniaLog.AdLogEvent.CUSTOM,
                    AdLogFormatter.format(
                            "AdQueueRecoveryManager [recoveryBannerSession] >> Exception : ", e));
        }
        // This call sits outside the try, so every outcome, including an exception, reaches the
        // container once. data stays null unless create ran, and callback must be non-null because
        // nothing guards this call.
        bannerRecoveryCallBack.showBannerAfterRecovery(data);
    }
}
