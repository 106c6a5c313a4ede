/*
 * Shared interface for the fullscreen and native video containers. It covers view lookups,
 * attaching a VideoController (which wires taps), the exit confirmation dialog, and updates to
 * text, reward countdown, mute icon and progress.
 */
package com.vallania.sdk.flow.components.video;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.vallania.sdk.flow.components.IAdContainer;

public interface VideoContainer extends IAdContainer {
    Activity getActivity();

    View getAdView();

    FrameLayout getAdContainer();

    View getSkipView();

    View getCtaView();

    void setController(VideoController controller);

    void showExitConfirmDialog(VideoPresenterHolder presenterHolder);

    void setRewardCountdown(int second);

    void setMuted(boolean muted);

    void setTitle(String title);

    void setDescriptionText(String description);

    void updateProgress(int progress);
}
