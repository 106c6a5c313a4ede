/*
 * Runs one of many ad, video-player and location-permission actions as a no-argument callback,
 * picked by an integer index fixed at construction. Each call casts the stored receiver to the
 * type its branch expects and calls into that object, so index and receiver must match or the cast
 * throws ClassCastException. The branches cover renderer lifecycle flags, MRAID close, VAST
 * click-through and dismiss, creating an ExoPlayer on demand and releasing it, and the location
 * permission flow.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import async.CoroutineBuilders
import com.google.android.exoplayer2.ExoPlayer
import com.lannedor.transport.tallin.R
import com.moloco.sdk.acm.SuspendingTaskLambda
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdDisplayController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdViewContainer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererSession
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RendererState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.UrlOpener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidUserAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PlaybackDuration
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PlaybackNotStarted
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdEventKind
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPauseEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPlaybackEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdResumeEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdSkipEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.VastRenderSession
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.VastLinearRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.VideoPlayerHolder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.x_2
import app.dispatch.PermissionScreenParams
import app.dispatch.RefreshLocationEvent
import app.dispatch.RetryLocationEvent

/**
 * The constructor passes its values on to x_2 in a different order: arity, flags, owner, receiver,
 * name, signature. Only actionIndex is kept here, and it picks the branch in invoke.
 */
class NativeAdActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val actionIndex: Int,
) : x_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {
    /**
     * Each call reads receiver again, so repeated calls repeat the action, including destroy or
     * release.
     */
    override fun invoke(): Any {
        // An index outside 0 to 23 matches no branch, so the call does nothing and still returns
        // Unit.
        when (actionIndex) {
            0 -> (receiver as NativeAdClickHandler).handleGeneralAdClick()
            1 -> (receiver as RendererController).destroy()
            2 -> (receiver as RendererController).dismissRequested.updateState(null, true)
            3 -> (receiver as RendererState).isShowing.updateState(null, false)
            // The session is marked finished before its running flag is cleared.
            4 -> (receiver as RendererSession).run { isFinished.updateState(null, true); isRunning.updateState(null, false) }
            5 -> {
                val controller = receiver as MraidAdController
                // The skip-or-close action runs in a coroutine on the controller's own scope, so
                // this branch does not wait for it to finish.
                CoroutineBuilders.launch(controller.scope, null, null, SuspendingTaskLambda(controller, MraidUserAction.SkipOrClose, null, 15), 3)
                // An inline install prompt is dismissed too when the controller has one, and
                // skipped when it is null.
                controller.inlineInstallController?.dismiss("")
            }
            6 -> StaticRenderer.handleAction(receiver as StaticRenderer)
            // Indexes 7 and 9 both run the same skip handling on AdRenderModel.
            7 -> (receiver as AdRenderModel).handleSkip()
            8 -> (receiver as AdDisplayController).close()
            9 -> (receiver as AdRenderModel).handleSkip()
            // The dismiss callback is optional, so nothing happens when the click state holds
            // none.
            10 -> ((receiver as VastRenderSession).decClickState.onDismiss as Function0<*>?)?.invoke()
            // Click-through runs only when a click URL is present: onClickThrough fires first and
            // then the opener gets the URL. With a null URL, neither runs.
            11 -> (receiver as VastRenderSession).decClickState.let { state ->
                (state.clickUrl as String?)?.let { url ->
                    (state.onClickThrough as Function0<*>?)?.invoke()
                    (state.urlOpener as UrlOpener).open(url)
                }
            }
            12 -> ((receiver as VastLinearRenderer).linearClickState.onDismiss as Function0<*>?)?.invoke()
            // This is the same sequence as index 11, but it reads the linear renderer's click
            // state.
            13 -> (receiver as VastLinearRenderer).linearClickState.let { state ->
                (state.clickUrl as String?)?.let { url ->
                    (state.onClickThrough as Function0<*>?)?.invoke()
                    (state.urlOpener as UrlOpener).open(url)
                }
            }
            14 -> (receiver as AdRenderModel).run { stopPlayback(); notifyEvent(VastAdEventKind.Dismissed) }
            // The current playlist item's type picks the branch, and a null item only logs a
            // warning.
            15 -> when (val item = (receiver as AdRenderModel).currentItem.value) {
                is VastAdPlaybackEvent -> {
                    val companion = item.companionRenderer
                    val position = LinearDefaults.clickPosition
                    val url = companion.model.clickThroughUrl
                    // If the companion has no click-through URL, no click is tracked and nothing
                    // opens. Otherwise tracking at the default position, the Click event and the
                    // URL opening follow in that order.
                    if (url != null) {
                        companion.tracker.trackClick(position)
                        companion.onEvent(CompanionEvent.Click)
                        companion.clickHandler.openUrl(url)
                    }
                }
                is VastAdSkipEvent -> item.linearRenderer.handleClick(true, LinearDefaults.clickPosition)
                is VastAdPauseEvent -> MolocoLogger.warn("AdController", "Empty CTA DEC playlist item reached")
                is VastAdResumeEvent -> MolocoLogger.warn("AdController", "Empty CTA Mraid playlist item reached")
                null -> MolocoLogger.warn("AdController", "Empty CTA playlist item reached")
            }
            16 -> (receiver as VideoPlayerHolder).let { vh ->
                MolocoLogger.info("SimplifiedExoPlayer", "Init exo player")
                // If there is no player view, no player is built and onResume is not called.
                vh.playerView?.let { playerView ->
                    if (vh.exoPlayer == null) {
                        // setPauseAtEndOfMediaItems(true) makes the player pause at the end of
                        // each media item instead of moving on to the next.
                        val player = ExoPlayer.Builder(vh.context).setLooper(vh.looper).setPauseAtEndOfMediaItems(true).build()
                        playerView.player = player
                        vh.exoPlayer = player
                        // playWhenReady starts false, so nothing plays until the shouldPlay check
                        // below decides.
                        player.playWhenReady = false
                        player.addListener(vh.playerListener)
                        // A muted holder gets volume 0, and any other gets full volume 1.
                        player.volume = if (vh.isMuted) 0f else 1f
                        vh.setMedia(player, vh.media)
                        // seekTo takes milliseconds, so a startPosition of 5000 begins 5 seconds
                        // into the media.
                        player.seekTo(vh.startPosition)
                        if (vh.shouldPlay) player.play() else player.pause()
                        if (vh.playbackState.value == PlaybackNotStarted) {
                            vh.durationFlow.updateState(null, PlaybackDuration(player.duration))
                        }
                    }
                    // This runs on every call that has a view, whether or not a player was just
                    // built.
                    playerView.onResume()
                }
            }
            17 -> (receiver as VideoPlayerHolder).releasePlayer()
            18 -> (receiver as AdViewContainer).setAdView(null)
            19 -> (receiver as AdViewContainer).release()
            // Indexes 20 and 23 each send a single event through onResult: RefreshLocationEvent
            // here and RetryLocationEvent at 23.
            20 -> (receiver as PermissionScreenParams).onResult.invoke(RefreshLocationEvent)
            // Fine and coarse location are requested together in one launch. The result goes to
            // whatever callback the launcher was registered with.
            21 -> (receiver as PermissionScreenParams).launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            22 -> (receiver as PermissionScreenParams).run {
                // The permission state is set to true before the settings screen opens.
                permissionState.value = true
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package-scheme URI with this app's package name makes the settings action
                    // open this app's own details page.
                    data = Uri.fromParts("package", context.packageName, null)
                })
            }
            23 -> (receiver as PermissionScreenParams).onResult.invoke(RetryLocationEvent)
            // 24-26 (the settings screen's remove-ads, review and feedback) moved to app/dispatch/SettingsEventHandler.kt.
        }
        // Every branch ends here, so the callback always returns Unit and never the value a branch
        // produced.
        return Unit
    }
}
