/*
 * Reports a click on the video ad once a click request has returned. It sends "adClick" to the
 * flow's event callback, records the click start time on the presenter, and tracks a "click_start"
 * event carrying the ad's URLs and click sequences. It then passes the result to the presenter
 * and, if one was given, to a player click listener. Errors while reporting are logged and
 * swallowed, so the click is still handled.
 */
package com.vallania.sdk.flow.components.video;

import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.network.AdResponse;
import com.vallania.sdk.flow.AdEventCallback;
import com.vallania.sdk.flow.components.helper.ActionCallback;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackManager;

public final class AdClickListener implements ActionCallback {
    /**
     * The presenter whose flow context, ad response and clickStartTime this listener reads and
     * writes.
     */
    public final VideoPlayPresenter presenter;
    /**
     * Optional follow-up callback. When it is null, only the presenter is notified.
     */
    public final PlayerClickListener playerClickListener;

    public AdClickListener(VideoPlayPresenter presenter, PlayerClickListener playerClickListener) {
        this.presenter = presenter;
        this.playerClickListener = playerClickListener;
    }

    @Override
    public final void onResult(boolean success) {
        VideoPlayPresenter playPresenter = this.presenter;
        // Each value stays an empty string when the ad response or its video response is missing.
        // The tracking event then still carries every key.
        String videoClickThroughUrl = "";
        String finalUrl = "";
        String defaultUrl = "";
        String packageName = "";
        String buttonClickUrl = "";
        String clickNativeSequence = "";
        String clickSpecialSequence = "";
        try {
            FlowContext flowContext = playPresenter.flowContext;
            // Without a flow context nothing is reported or tracked and clickStartTime is left
            // unchanged, but the click is still forwarded below.
            if (flowContext != null) {
                AdEventCallback adEventCallback = flowContext.eventCallback;
                if (adEventCallback != null) {
                    adEventCallback.onEvent("adClick", null);
                }
                if (playPresenter.adResponse != null) {
                    AdResponse adResponse = playPresenter.adResponse;
                    if (adResponse.getVideoResponse() != null) {
                        videoClickThroughUrl = adResponse.getVideoResponse().getClickThroughUrl();
                    }
                    finalUrl = adResponse.getFinalUrl();
                    defaultUrl = adResponse.getDefaultUrl();
                    packageName = adResponse.getBundle();
                    buttonClickUrl = adResponse.getLandingPageUrl();
                    clickNativeSequence = adResponse.getClickNativeSequence();
                    clickSpecialSequence = adResponse.getClickSpecialSequence();
                }
                // Stored on the presenter before tracking, so the event and any later reader of
                // clickStartTime see the same timestamp.
                playPresenter.clickStartTime = System.currentTimeMillis();
                TrackManager.getInstance().track(new TrackEvent(playPresenter.flowContext, "click_start").put("click_start_time", Long.valueOf(playPresenter.clickStartTime)).putString("click_through_url", videoClickThroughUrl).putString("final_url", finalUrl).putString("default_url", defaultUrl).putString("bundle_id", packageName).putString("landing_page_url", buttonClickUrl).putString("click_native_sequence", clickNativeSequence).putString("click_special_sequence", clickSpecialSequence).putString("click_position", "click_video"));
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [VideoPlayPresenter] Failed send ad click: ", e));
        }
        // Runs after the reporting block whether it finished, threw or was skipped. The player
        // listener is called only after the presenter has handled the click.
        this.presenter.handleClick("template_click", success);
        if (this.playerClickListener != null) {
            this.playerClickListener.onResult(success);
        }
    }
}
