/*
 * Routes a view click to one of many handlers chosen by kind, with target cast to the type that
 * branch expects. Most branches forward the clicked view, or just the target, to a static or
 * instance method. The inline branches adjust track selection in a player's settings dialog, start
 * an overflow menu's show or hide animation, report a video position, and queue MRAID work on a UI
 * handler. Each instance holds one fixed target and kind, so one class can back many buttons, and
 * a mismatched target fails only at click time.
 */
package app.events

import android.view.View

import androidx.media3.ui.R

import app.coroutines.AdapterCallback
import app.mraid.MraidRunnable
import app.mraid.MraidView
import app.player.VideoPlayer
import app.tracks.TrackParameters
import app.tracks.TrackParametersBuilder
import app.ui.OverflowMenu
import app.ui.TrackItemHolder
import app.ui.TrackSelectionAdapter
import app.ui.TrackSelectionDialog
import app.ui.listeners.ClickCallbackHolder
import app.view.MultiActionLambda
import app.widgets.ClickTarget

import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.s5_2
import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.common.eum
import com.chartboost.sdk.impl.c9_2
import com.chartboost.sdk.impl.cl_2
import com.chartboost.sdk.impl.r9_2
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView
import com.my.target.l9_2
import com.my.target.x8_2
import com.ogury.ad.internal.a2_2
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.video.player.POBMuteButton
import com.yandex.div.core.view2.errors.ErrorView
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity

import java.util.Objects

/**
 * kind 0 through 28 selects a branch, and any other value reaches the ErrorView branch.
 */
class ViewClickListener(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> (this.target as com.my.target.d_2).a(view)
            1 -> (this.target as l9_2).a(view)
            2 -> (this.target as com.my.target.x_2).a(view)
            3 -> (this.target as x8_2).a(view)
            4 -> {
                (this.target as ClickTarget).javaClass
            }
            5 -> TrackSelectionDialog.handleClick(this.target as TrackSelectionDialog)
            6 -> {
                // Runs only when a player is attached and reports support for command 29.
                // Otherwise the click does nothing and the dialog stays open.
                val selectionDialog = (target as TrackSelectionAdapter).owner
                val player = selectionDialog.player
                if (player != null && (player as AdapterCallback).hasCommand(29)) {
                    val params = (selectionDialog.player as VideoPlayer).currentTrackParameters()
                    val currentPlayer = selectionDialog.player
                    params.javaClass
                    // Copies the current parameters, clears the type-1 overrides and enables type
                    // 1, then applies the result. The label at index 1 is set to the auto text
                    // before the dialog closes.
                    val builder = TrackParametersBuilder(params)
                    builder.clearTypeOverrides(1)
                    builder.enableType(1)
                    val updated = TrackParameters(builder)
                    (currentPlayer as VideoPlayer).applyTrackParameters(updated)
                    val names = selectionDialog.names
                    val text = selectionDialog.resources.getString(R.string.exo_track_selection_auto)
                    names.labels[1] = text
                    selectionDialog.dialog.dismiss()
                }
            }
            7 -> {
                val holder = this.target as TrackItemHolder
                val selectionDialog = holder.dialog
                // Row 0 opens the options list and row 1 opens the track list, both anchored to
                // the same view. Any other row, including NO_POSITION (-1), only dismisses the
                // dialog.
                val which = holder.bindingAdapterPosition
                val anchor = selectionDialog.anchorView
                if (which == 0) {
                    val options = selectionDialog.optionsAdapter
                    anchor.javaClass
                    selectionDialog.showSettings(options, anchor)
                } else if (which == 1) {
                    val tracks = selectionDialog.trackAdapter
                    anchor.javaClass
                    selectionDialog.showSettings(tracks, anchor)
                } else {
                    selectionDialog.dialog.dismiss()
                }
            }
            8 -> {
                val selectionDialog = (target as TrackSelectionAdapter).owner
                if (selectionDialog.player != null && (selectionDialog.player as AdapterCallback).hasCommand(29)) {
                    val params = (selectionDialog.player as VideoPlayer).currentTrackParameters()
                    val currentPlayer = selectionDialog.player
                    params.javaClass
                    // Same guard as kind 6, but it clears the type-3 overrides and sets
                    // ignoredFlags to -3. The labels are left untouched.
                    val builder = TrackParametersBuilder(params)
                    builder.clearTypeOverrides(3)
                    builder.ignoredFlags = -3
                    val updated = TrackParameters(builder)
                    (currentPlayer as VideoPlayer).applyTrackParameters(updated)
                    selectionDialog.dialog.dismiss()
                }
            }
            9 -> {
                val overflowMenu = this.target as OverflowMenu
                // onInteraction runs on every click. Only the two overflow ids start an animator,
                // so a click with any other id stops after onInteraction.
                overflowMenu.onInteraction()
                if (view.id == R.id.exo_overflow_show) {
                    overflowMenu.showAnimator.start()
                } else if (view.id == R.id.exo_overflow_hide) {
                    overflowMenu.hideAnimator.start()
                }
            }
            // Invokes the stored callback. The clicked view is not passed to it.
            10 -> (this.target as ClickCallbackHolder).callback.invoke()
            11 -> (this.target as MultiActionLambda).invoke()
            12 -> MaxNativeAdView.b(this.target as MaxNativeAd?, view)
            13 -> {
                val videoPlayerActivity = this.target as VideoPlayerActivity
                val videoView = videoPlayerActivity.c
                // The position is reported only while the video is playing. A paused or missing
                // view reports 0.
                val currentPosition =
                    if (videoView != null && videoView.isPlaying) videoView.currentPosition else 0
                val callback = videoPlayerActivity.d
                // A null callback skips the report, but the UI-thread task is still posted.
                callback?.b(currentPosition, false)
                videoPlayerActivity.runOnUiThread(com.applovin.impl.sdk.w_2(videoPlayerActivity, 9))
            }
            14 -> {
                (this.target as s5_2).e.invoke()
            }
            15 -> TTWebsiteActivity.a(this.target as TTWebsiteActivity, view)
            16 -> eum.a(this.target as eum, view)
            17 -> MoreOfferContainerView.c(this.target as MoreOfferContainerView, view)
            18 -> SoundImageView.b(this.target as SoundImageView?, view)
            // Passes a fixed address to b.a. The clicked view is ignored.
            19 -> (this.target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2).b
                .a("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
            20 -> {
                POBCTAOverlayHandler.b(this.target as POBCTAOverlayHandler, view)
            }
            21 -> {
                POBMuteButton.b(this.target as POBMuteButton, view)
            }
            22 -> c9_2.a(this.target as c9_2, view)
            23 -> cl_2.a(this.target as cl_2, view)
            24 -> {
                r9_2.b.a(this.target as r9_2, view)
            }
            25 -> {
            }
            26 -> {
                val mraidView = this.target as MraidView
                Objects.toString(mraidView.state)
                // Posts MraidRunnable kind 2 to uiHandler instead of running it inside the click
                // call.
                mraidView.uiHandler.post(MraidRunnable(mraidView, 2))
            }
            27 -> a2_2.a(this.target as a2_2?, view)
            28 -> IntegrationInspectorActivity.d(
                this.target as IntegrationInspectorActivity,
                view
            )
            else -> ErrorView.a(this.target as ErrorView?, view)
        }
    }
}
