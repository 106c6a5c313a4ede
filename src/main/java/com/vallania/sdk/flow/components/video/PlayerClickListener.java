/*
 * Runs after a player click request returns. It tracks a "click_player" event with the stored tap
 * coordinates, then hands the click to PlayerUtils with the presenter's flow context. The success
 * flag is not read.
 */
package com.vallania.sdk.flow.components.video;

import com.vallania.sdk.flow.components.helper.ActionCallback;
import com.vallania.sdk.track.TrackEvent;
import com.vallania.sdk.track.TrackManager;
import com.vallania.sdk.utils.PlayerUtils;

public final class PlayerClickListener implements ActionCallback {
    public final float clickX;
    public final float clickY;
    public final VideoPlayPresenter presenter;

    /**
     * Both video containers shown pass 0,0 for the coordinates.
     */
    public PlayerClickListener(VideoPlayPresenter presenter, float f, float f2) {
        this.presenter = presenter;
        this.clickX = f;
        this.clickY = f2;
    }

    @Override
    public final void onResult(boolean success) {
        TrackManager.getInstance().track(new TrackEvent(this.presenter.flowContext, "click_player").put("x", Float.valueOf(this.clickX)).put("y", Float.valueOf(this.clickY)));
        PlayerUtils.handlePlayerClick(this.presenter.flowContext);
    }
}
