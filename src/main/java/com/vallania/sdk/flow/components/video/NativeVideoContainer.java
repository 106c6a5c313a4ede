/*
 * Adapts a host-supplied native ad view to VideoContainer. Text, countdown, CTA lookup and the
 * exit dialog are delegated to NativeViewBinder, while pausing, resuming, playability and playback
 * progress go to ContainerUtils. The activity is found from adView. setController stores the
 * controller and attaches tap listeners, so the views must be assigned first. destroy clears the
 * controller, empties the container and detaches the listeners.
 */
package com.vallania.sdk.flow.components.video;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import binder.NativeViewBinder;

import com.vallania.sdk.R;
import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.view.DisclaimerView;
import com.vallania.sdk.flow.components.ContainerUtils;
import com.vallania.sdk.flow.components.helper.ActivityHelper;
import com.vallania.sdk.flow.components.helper.ViewTouchHelper;

import java.util.List;

public final class NativeVideoContainer implements VideoContainer {
    public View adView;
    public FrameLayout containerLayout;
    public ImageView muteButton;
    /**
     * Every view in this list opens the CTA through the controller. destroy empties the list, so
     * later wiring attaches nothing to these views.
     */
    public List<View> clickableViews;
    public View endCardView;
    public DisclaimerView disclaimerView;
    public VideoController controller;

    @Override
    public final boolean isPlayable() {
        return ContainerUtils.isPlayable(this);
    }

    @Override
    public final Activity getActivity() {
        // Null until adView is set; after that, the activity is looked up from the view.
        return this.adView != null ? ActivityHelper.getActivity(this.adView) : null;
    }

    @Override
    public final View getAdView() {
        return this.adView;
    }

    @Override
    public final FrameLayout getAdContainer() {
        return this.containerLayout;
    }

    /**
     * No skip or cover view exists here, and updateProgress and release do nothing; playback
     * progress arrives through onPlaybackProgress instead.
     */
    @Override
    public final View getSkipView() {
        return null;
    }

    @Override
    public final View getCtaView() {
        return NativeViewBinder.getCtaView(this);
    }

    @Override
    public final ImageView getCoverView() {
        return null;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void pauseAd() {
        ContainerUtils.pauseAd(this);
    }

    @Override
    public final void resumeAd() {
        ContainerUtils.resumeAd(this);
    }

    @Override
    public final void onPlaybackProgress(int progress) {
        ContainerUtils.onPlaybackProgress(this, progress);
    }

    @Override
    public final void updateProgress(int progress) {
    }

    @Override
    public final void setTitle(String title) {
        NativeViewBinder.setTitle(this, title);
    }

    @Override
    public final void setDescriptionText(String description) {
        NativeViewBinder.setDescriptionText(this, description);
    }

    @Override
    public final void setRewardCountdown(int second) {
        NativeViewBinder.setRewardCountdown(this, second);
    }

    /**
     * Swaps the mute button background between the volume-off and volume-up icons.
     */
    @Override
    public final void setMuted(boolean muted) {
        View imageView = this.muteButton;
        if (imageView != null) {
            imageView.setBackgroundResource(muted ? R.mipmap.vallania_ic_volume_off : R.mipmap.vallania_ic_volume_up);
        }
    }

    /**
     * The controller is stored before wiring, and the handlers read it at tap time.
     */
    @Override
    public final void setController(VideoController controller) {
        this.controller = controller;
        setupClickListeners();
    }

    @Override
    public final void showExitConfirmDialog(VideoPresenterHolder presenterHolder) {
        NativeViewBinder.showExitConfirmDialog(this, presenterHolder);
    }

    /**
     * The controller is cleared first, so taps arriving during teardown do nothing. Listeners are
     * removed before the list is cleared, and the mute button loses its image and background.
     * Failures are logged.
     */
    @Override
    public final void destroy() {
        try {
            this.controller = null;
            FrameLayout layout = this.containerLayout;
            if (layout != null) {
                layout.removeAllViews();
            }
            if (this.clickableViews != null) {
                if (!this.clickableViews.isEmpty()) {
                    for (View view : this.clickableViews) {
                        view.setOnClickListener(null);
                    }
                }
                this.clickableViews.clear();
            }
            if (this.muteButton != null) {
                this.muteButton.setImageDrawable(null);
                this.muteButton.setBackground(null);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [NativeVideoContainer] destroy Failed: ", e));
        }
    }

    /**
     * Null entries in clickableViews are skipped. All three handlers read controller when tapped,
     * so clearing it disables them all at once.
     */
    public final void setupClickListeners() {
        try {
            if (this.clickableViews != null && !this.clickableViews.isEmpty()) {
                for (View view : this.clickableViews) {
                    if (view != null) {
                        view.setOnClickListener(this::onCtaClick);
                    }
                }
            }
            if (this.muteButton != null) {
                // A mute-button tap calls controller.skip() through onSkipClick.
                this.muteButton.setOnClickListener(this::onSkipClick);
            }
            FrameLayout frameLayout = this.containerLayout;
            if (frameLayout != null) {
                ViewTouchHelper.setClickListener(this::onPlayerClick, frameLayout);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [NativeVideoContainer] setupClickListeners Failed: ", e));
        }
    }

    /**
     * Like the fullscreen container, it requests the click at 0,0 because ViewTouchHelper gives no
     * position.
     */
    public final void onPlayerClick(View view) {
        VideoController videoController = this.controller;
        if (videoController != null) {
            VideoPlayPresenter playPresenter = videoController.presenter;
            playPresenter.requestClick(new PlayerClickListener(playPresenter, 0.0f, 0.0f));
        }
    }

    /**
     * CTA taps are handed to the controller's clickCta.
     */
    public final void onCtaClick(View view) {
        VideoController videoController = this.controller;
        if (videoController != null) {
            videoController.clickCta();
        }
    }

    public final void onSkipClick(View view) {
        VideoController videoController = this.controller;
        if (videoController != null) {
            videoController.skip();
        }
    }
}
