/*
 * Runs the fullscreen video ad screen. It holds the screen's views and updates the title,
 * description, progress, mute icon and reward countdown text when asked, and it routes taps on the
 * action, skip, close and video areas to the VideoController's presenter. setController attaches
 * those listeners, so the views must be assigned before it runs. An exit confirmation dialog
 * offers a choice: continuing resumes the player, and closing ends the ad. The dialog's message
 * view then receives the countdown text. Template overlays and a CTA card are built from the init
 * config, and icon and preload downloads are requested through the container callback.
 */
package com.vallania.sdk.flow.components.video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.ads.banner.AdLogFormatter;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.setting.SettingManager;
import com.vallania.sdk.base.common.video.player.IVideoPlayer;
import com.vallania.sdk.base.common.video.view.PauseType;
import com.vallania.sdk.base.common.video.view.VideoPlayerView;
import com.vallania.sdk.base.common.view.DisclaimerView;
import com.vallania.sdk.base.network.bean.TemplateData;
import com.vallania.sdk.flow.AdEventCallback;
import com.vallania.sdk.flow.api.ApiCallConfig;
import com.vallania.sdk.flow.callback.IconLoadCallback;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.components.BaseFullscreenContainer;
import com.vallania.sdk.flow.components.ContainerUtils;
import com.vallania.sdk.flow.components.FullscreenContainerInitConfig;
import com.vallania.sdk.flow.components.helper.ViewTouchHelper;
import com.vallania.sdk.flow.components.video.template.CardVideoTemplate;
import com.vallania.sdk.flow.components.video.template.CompactVideoTemplate;
import com.vallania.sdk.flow.components.video.template.DefaultVideoTemplate;
import com.vallania.sdk.flow.components.video.template.ImageVideoTemplate;
import com.vallania.sdk.flow.components.video.template.VideoTemplate;
import com.vallania.sdk.flow.context.FlowContext;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackManager;
import com.vallania.sdk.utils.PlayerUtils;

import java.util.HashMap;
import java.util.Map;

public final class FullscreenVideoContainer extends BaseFullscreenContainer implements VideoContainer {
    public View adView;
    public FrameLayout ctaContainer;
    public DisclaimerView disclaimerView;
    public TextView descriptionView;
    /**
     * A new dialog is created on each showExitConfirmDialog call. It cannot be cancelled, so it
     * closes only through its two buttons, a failed setup or destroy.
     */
    public Dialog exitConfirmDialog;
    public View endCardView;
    /**
     * Read for its orientation when choosing the dialog layout. Without it, no dialog is shown.
     */
    public FullscreenContainerInitConfig initConfig;
    public ProgressBar progressBar;
    /**
     * Bound to the exit dialog's message view in showExitConfirmDialog, so countdown text appears
     * only after that dialog has been built.
     */
    public TextView rewardTimerView;
    public View skipButton;
    public TextView titleView;
    public FrameLayout videoContainer;
    public FrameLayout overlayContainer;
    /**
     * Set by setController. The action, skip, video and close tap handlers do nothing while it is
     * null.
     */
    public VideoController videoController;
    /**
     * Set when the exit dialog is requested. The dialog's continue and close buttons act on this
     * holder's presenter.
     */
    public VideoPresenterHolder presenterHolder;
    /**
     * Chosen in inflateTemplateOverlay. It stays null for template ids other than 1201 to 1203.
     */
    public VideoTemplate videoTemplate;
    public ImageView closeButton;
    public ImageView volumeButton;

    /**
     * Returns null; skip taps are instead wired directly on skipButton in setupClickListeners.
     */
    @Override
    public final View getSkipView() {
        return null;
    }

    public FullscreenVideoContainer(AdActivity activity) {
        super(activity);
    }

    @Override
    public final FrameLayout getAdContainer() {
        return this.videoContainer;
    }

    @Override
    public final View getAdView() {
        return this.adView;
    }

    @Override
    public final Activity getActivity() {
        return this.activity;
    }

    @Override
    public final View getCtaView() {
        return this.ctaContainer;
    }

    /**
     * Pausing and resuming are delegated to ContainerUtils, with this container as the target.
     */
    @Override
    public final void pauseAd() {
        ContainerUtils.pauseAd(this);
    }

    @Override
    public final void resumeAd() {
        ContainerUtils.resumeAd(this);
    }

    /**
     * Progress, title and description updates are dropped while the matching view is still null.
     */
    @Override
    public final void updateProgress(int progress) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final void setTitle(String title) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public final void setDescriptionText(String description) {
        TextView textView = this.descriptionView;
        if (textView != null) {
            textView.setText(description);
        }
    }

    /**
     * Builds the countdown message from the video setting's reward tip, falling back to a built-in
     * text when the tip is empty. Any exception is logged and the shown text is left as it was.
     */
    @Override
    public final void setRewardCountdown(int second) {
        try {
            if (this.rewardTimerView != null) {
                String text = SettingManager.instance.getVideoSetting().rewardTip;
                if (TextUtils.isEmpty(text)) {
                    text = "Watch & to earn your reward!";
                }
                // "&" is replaced by the remaining seconds, shown highlighted
                if (!TextUtils.isEmpty(text) && text.contains("&")) {
                    // The shown number is one more than the argument. Example: second = 4 with the
                    // fallback tip gives "5S" and "Watch 5S to earn your reward!"; the "&" is at
                    // index 6, so the span covers 6 to 8, exactly "5S".
                    String replaceDurationStr = (second + 1) + "S";
                    String completedText = text.replace("&", replaceDurationStr);
                    // The span starts where the first "&" was in the unreplaced text, which is
                    // also where the number begins in the replaced text. If the tip holds several
                    // "&", all are replaced but only the first is highlighted.
                    int startSite = text.indexOf("&");
                    int endSite = startSite + replaceDurationStr.length();
                    SpannableString spannableString = new SpannableString(completedText);
                    // Keeps the span end inside the replaced text before setSpan is called.
                    if (endSite <= completedText.length()) {
                        spannableString.setSpan(new ForegroundColorSpan(-16776961), startSite, endSite, 33);
                    }
                    this.rewardTimerView.setText(spannableString);
                    return;
                }
                // A tip without "&" is shown as it is, with no number.
                this.rewardTimerView.setText(text);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] setRewardLeftTime Failed: ", e));
        }
    }

    /**
     * Swaps the volume button background between the volume-off and volume-up icons.
     */
    @Override
    public final void setMuted(boolean muted) {
        View imageView = this.volumeButton;
        if (imageView != null) {
            imageView.setBackgroundResource(muted ? R.mipmap.vallania_ic_volume_off : R.mipmap.vallania_ic_volume_up);
        }
    }

    /**
     * The listeners are attached here rather than in the constructor, so adView and the other
     * views must already be set. The template receives the same controller only if
     * inflateTemplateOverlay ran first.
     */
    @Override
    public final void setController(VideoController controller) {
        this.videoController = controller;
        setupClickListeners();
        VideoTemplate videoTemplate = this.videoTemplate;
        if (videoTemplate != null) {
            videoTemplate.setController(controller);
        }
    }

    @Override
    public final void showExitConfirmDialog(VideoPresenterHolder presenterHolder) {
        try {
            // The holder is kept even when the method returns early without showing a dialog.
            this.presenterHolder = presenterHolder;
            if (this.activity == null) {
                return;
            }
            // Each call overwrites the previous reference, so destroy can reach only the most
            // recent dialog.
            this.exitConfirmDialog = new Dialog(this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LayoutInflater inflater = this.activity.getLayoutInflater();
            View dialogView = null;
            FullscreenContainerInitConfig fullscreenContainerInitConfig = this.initConfig;
            if (fullscreenContainerInitConfig != null) {
                // Orientation 1 selects vallania_exit_confirm_dialog and any other value selects
                // the _vertical layout. With no init config, the method returns before anything is
                // shown.
                dialogView = inflater.inflate(fullscreenContainerInitConfig.orientation == 1 ? R.layout.vallania_exit_confirm_dialog : R.layout.vallania_exit_confirm_dialog_vertical, null);
            }
            if (dialogView == null) {
                return;
            }
            // This rebinding must come before the countdown call below. When the presenter's
            // container is this instance, setRewardCountdown writes straight into the new dialog's
            // message view.
            this.rewardTimerView = (TextView) dialogView.findViewById(R.id.dialog_message);
            Button continueWatchButton = (Button) dialogView.findViewById(R.id.dialog_continue_watch);
            Button confirmCloseButton = (Button) dialogView.findViewById(R.id.dialog_confirm_close);
            VideoPresenterHolder videoPresenterHolder = this.presenterHolder;
            if (videoPresenterHolder != null) {
                VideoPlayPresenter playPresenter = videoPresenterHolder.presenter;
                VideoContainer videoContainer = playPresenter.container;
                if (videoContainer != null) {
                    videoContainer.setRewardCountdown(playPresenter.rewardCountdown);
                }
            }
            // The continue button's label comes from the video settings, while the close button
            // keeps its layout text.
            continueWatchButton.setText(SettingManager.instance.getVideoSetting().continueWatchText);
            continueWatchButton.setOnClickListener(this::onContinueWatchClick);
            confirmCloseButton.setOnClickListener(this::onConfirmCloseClick);
            this.exitConfirmDialog.setContentView(dialogView);
            // Back presses and outside touches do not close the dialog, so the user must pick
            // continue or close.
            this.exitConfirmDialog.setCancelable(false);
            // The window's size, gravity, padding, flags, background and a 0.5 dim amount are
            // applied before show(), so the dialog appears with them.
            Window dialogWindow = this.exitConfirmDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = -1;
                lp.height = -1;
                lp.gravity = 17;
                dialogWindow.setAttributes(lp);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.addFlags(512);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.addFlags(2);
                dialogWindow.setDimAmount(0.5f);
            }
            this.exitConfirmDialog.show();
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] showExitConfirmDialog Failed: ", e));
        }
    }

    /**
     * The dialog is dismissed, and the holder cleared, only when the dialog is still showing; an
     * already dismissed dialog leaves presenterHolder set. The template is destroyed either way,
     * and failures are logged.
     */
    @Override
    public final void destroy() {
        try {
            if (this.exitConfirmDialog != null && this.exitConfirmDialog.isShowing()) {
                this.exitConfirmDialog.dismiss();
                this.presenterHolder = null;
            }
            if (this.videoTemplate != null) {
                this.videoTemplate.destroy();
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] destroy dialog Failed: ", e));
        }
    }

    /**
     * Wires nothing while adView is null. The method references read videoController when a tap
     * arrives, not when they are attached; actionView comes from the base container.
     */
    public final void setupClickListeners() {
        if (this.adView == null) {
            return;
        }
        try {
            if (this.actionView != null) {
                this.actionView.setOnClickListener(this::onCtaClick);
            }
            View skipView = this.skipButton;
            if (skipView != null) {
                skipView.setOnClickListener(this::onSkipClick);
            }
            FrameLayout frameLayout = this.videoContainer;
            if (frameLayout != null) {
                // The video area goes through ViewTouchHelper rather than setOnClickListener, and
                // its taps reach onPlayerClick.
                ViewTouchHelper.setClickListener(this::onPlayerClick, frameLayout);
            }
            View closeView = this.closeButton;
            if (closeView != null) {
                // The close icon goes to onChoiceClick, not to the exit dialog.
                closeView.setOnClickListener(this::onChoiceClick);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] setupClickListeners Failed: ", e));
        }
    }

    public final void onSkipClick(View view) {
        VideoController videoController = this.videoController;
        if (videoController != null) {
            videoController.skip();
        }
    }

    /**
     * Closes the ad from the action button. An unfinished video first reports an early close.
     * Playback then stops and every pending message on the presenter's handler is removed, so none
     * runs after closing.
     */
    public final void onCtaClick(View view) {
        VideoController videoController = this.videoController;
        if (videoController != null) {
            VideoPlayPresenter playPresenter = videoController.presenter;
            VideoPlayerView playerView = playPresenter.playerView;
            // leaving before the video has finished
            if (playerView != null && !playerView.completed) {
                PlayerUtils.handleEarlyClose(playPresenter.flowContext);
            }
            playPresenter.stopPlayback();
            playPresenter.handler.removeCallbacksAndMessages(null);
            FlowContext flowContext = playPresenter.flowContext;
            if (flowContext != null) {
                // The reward flag is written into the flow context before requestClose so the
                // close path can read it. Without a flow context, closeAd is called directly with
                // the same reason.
                flowContext.put("reward_available", Boolean.valueOf(playPresenter.rewardAvailable));
                playPresenter.requestClose("button_click");
                return;
            }
            playPresenter.closeAd("button_click");
        }
    }

    /**
     * No tap position is available from ViewTouchHelper, so the click is requested at 0,0. The
     * PlayerClickListener tracks and handles the player click once the request returns.
     */
    public final void onPlayerClick(View view) {
        VideoController videoController = this.videoController;
        if (videoController != null) {
            VideoPlayPresenter playPresenter = videoController.presenter;
            playPresenter.requestClick(new PlayerClickListener(playPresenter, 0.0f, 0.0f));
        }
    }

    /**
     * Resumes playback from the exit dialog. The pause type is reset to Normal, the player is
     * started, its control view is shown again, and a continue-watch event is tracked.
     */
    public final void onContinueWatchClick(View view) {
        VideoPresenterHolder videoPresenterHolder = this.presenterHolder;
        if (videoPresenterHolder != null) {
            try {
                VideoPlayerView playerView = videoPresenterHolder.presenter.playerView;
                if (playerView != null) {
                    PauseType pauseType = PauseType.Normal;
                    playerView.setPauseType(pauseType);
                    VideoPlayerView resumedView = videoPresenterHolder.presenter.playerView;
                    // The field is also assigned directly after setPauseType, so it holds Normal
                    // whatever the setter does.
                    resumedView.pauseType = pauseType;
                    IVideoPlayer player = resumedView.player;
                    if (player != null) {
                        player.start();
                    }
                    View controlView = resumedView.controlView;
                    if (controlView != null) {
                        controlView.setVisibility(0);
                    }
                }
                FlowContext flowContext = videoPresenterHolder.presenter.flowContext;
                // Tracking has its own try, so a tracking failure is logged separately from a
                // resume failure.
                try {
                    TrackEvent trackEvent = new TrackEvent(flowContext, "exit_confirm_continue_watch");
                    TrackManager.getInstance().track(trackEvent);
                } catch (Exception e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ">> [TrackHelper] trackExitConfirmContinueWatch Failed: " + e);
                }
            } catch (Exception e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [VideoPlayPresenter] onContinueWatch Failed: ", e));
            }
        }
        // The dialog is dismissed even when no holder is set or resuming threw.
        Dialog dialog = this.exitConfirmDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Ends the ad from the exit dialog. It sends "adSkip" to the event callback, closes the ad
     * with reason "exit_confirm", then tracks the close.
     */
    public final void onConfirmCloseClick(View view) {
        VideoPresenterHolder videoPresenterHolder = this.presenterHolder;
        if (videoPresenterHolder != null) {
            try {
                // If the presenter's flow context is null, this read throws; the outer catch logs
                // it, closeAd is not reached, and the dialog below is still dismissed.
                AdEventCallback adEventCallback = videoPresenterHolder.presenter.flowContext.eventCallback;
                if (adEventCallback != null) {
                    adEventCallback.onEvent("adSkip", null);
                }
                videoPresenterHolder.presenter.closeAd("exit_confirm");
                FlowContext flowContext = videoPresenterHolder.presenter.flowContext;
                try {
                    TrackEvent trackEvent = new TrackEvent(flowContext, "exit_confirm_close");
                    TrackManager.getInstance().track(trackEvent);
                } catch (Exception e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, ">> [TrackHelper] trackExitConfirmAction Failed: " + e);
                }
            } catch (Exception e) {
                VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [VideoPlayPresenter] onConfirmClose Failed: ", e));
            }
        }
        Dialog dialog = this.exitConfirmDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Close-icon taps go to the presenter's handleClick with this string and a false result.
     */
    public final void onChoiceClick(View view) {
        VideoController videoController = this.videoController;
        if (videoController != null) {
            videoController.presenter.handleClick("maticoo_choice_click", false);
        }
    }

    /**
     * Only template ids 1201, 1202 and 1203 get an overlay. A null container, missing template
     * data or any other id returns with videoTemplate unchanged. Call this before setController so
     * the template receives the controller.
     */
    public final void inflateTemplateOverlay(FullscreenContainerInitConfig config, FrameLayout videoComponentContainer) {
        if (videoComponentContainer == null) {
            return;
        }
        try {
            TemplateData templateData = config.templateData;
            if (templateData == null) {
                return;
            }
            int templateId = templateData.getAdTemplateId();
            switch (templateId) {
                case 1201:
                case 1202:
                case 1203:
                    // Example: id 1203 gets CardVideoTemplate when orientation is 1 and
                    // CompactVideoTemplate when it is 2. Id 1201 with any orientation other than 2
                    // falls through to DefaultVideoTemplate.
                    if (config.orientation == 2) {
                        this.videoTemplate = new CompactVideoTemplate();
                    } else {
                        int adTemplateId = templateData.getAdTemplateId();
                        switch (adTemplateId) {
                            case 1202:
                                this.videoTemplate = new ImageVideoTemplate();
                                break;
                            case 1203:
                                this.videoTemplate = new CardVideoTemplate();
                                break;
                            default:
                                this.videoTemplate = new DefaultVideoTemplate();
                                break;
                        }
                    }
                    this.videoTemplate.inflate(videoComponentContainer, templateData);
                    // Binding happens after inflating into the given component container. If
                    // videoContainer is still null, that null is passed on.
                    this.videoTemplate.bindVideoContainer(this.videoContainer);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] inflateTemplateOverlay Failed: ", e));
        }
    }

    /**
     * Fills the CTA card from the config. Title, description and button text are set only when
     * non-empty, so the layout defaults remain otherwise. The icon is loaded through fillIcon, and
     * a preload URL, if present, is downloaded.
     */
    public final void assembleCtaArea(View videoCardDisplayInfo, FullscreenContainerInitConfig.CtaConfig ctaConfig) {
        if (videoCardDisplayInfo == null || ctaConfig == null) {
            return;
        }
        ImageView icon = null;
        try {
            icon = (ImageView) videoCardDisplayInfo.findViewById(R.id.video_bottom_icon_image);
            View cardView = videoCardDisplayInfo.findViewById(R.id.card_view);
            if (!TextUtils.isEmpty(ctaConfig.title)) {
                TextView title = (TextView) videoCardDisplayInfo.findViewById(R.id.title);
                if (title != null) {
                    title.setText(ctaConfig.title);
                }
            }
            if (!TextUtils.isEmpty(ctaConfig.description)) {
                TextView desc = (TextView) videoCardDisplayInfo.findViewById(R.id.description);
                if (desc != null) {
                    desc.setText(ctaConfig.description);
                }
            }
            if (!TextUtils.isEmpty(ctaConfig.ctaText)) {
                Button ctaBtn = (Button) videoCardDisplayInfo.findViewById(R.id.cta_button);
                if (ctaBtn != null) {
                    ctaBtn.setText(ctaConfig.ctaText);
                }
            }
            if (!TextUtils.isEmpty(ctaConfig.iconUrl) && icon != null) {
                fillIcon(ctaConfig.iconUrl, icon, cardView);
            }
            if (!TextUtils.isEmpty(ctaConfig.preloadUrl)) {
                Map<String, Object> downParams = new HashMap<>();
                downParams.put("file_url", ctaConfig.preloadUrl);
                ApiCallConfig bannerDownLoadFileConfig = new ApiCallConfig("@{Storage.downloadFile()}", true);
                bannerDownLoadFileConfig.params = downParams;
                if (containerCallback != null) {
                    // The preload request passes no callback, so its result is not used here.
                    // Without a containerCallback, nothing is requested.
                    containerCallback.callApi(bannerDownLoadFileConfig, null);
                }
            }
            // The card is made visible last. If an earlier step throws, the catch logs it and the
            // card's visibility is left unchanged.
            if (cardView != null) {
                cardView.setVisibility(0);
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] assembleCtaAreaInfo Failed: ", e));
        }
    }

    /**
     * Requests the icon download through the container callback. IconLoadCallback is given the
     * activity, the image view, the card view and the vallania_end_card_app_icon_b mipmap. An
     * empty URL or missing callback requests nothing.
     */
    public final void fillIcon(String iconUrl, ImageView iconImageView, View cardView) {
        try {
            if (!TextUtils.isEmpty(iconUrl)) {
                Map<String, Object> downParams = new HashMap<>();
                downParams.put("file_url", iconUrl);
                ApiCallConfig bannerDownLoadFileConfig = new ApiCallConfig("@{Storage.downloadFile()}", true);
                bannerDownLoadFileConfig.params = downParams;
                if (containerCallback != null) {
                    containerCallback.callApi(bannerDownLoadFileConfig, new IconLoadCallback(this.activity, iconImageView, cardView, R.mipmap.vallania_end_card_app_icon_b));
                }
            }
        } catch (Exception e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [FullScreenVideoContainer] fillIcon Failed: ", e));
        }
    }
}
