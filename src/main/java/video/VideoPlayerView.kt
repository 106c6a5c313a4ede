/*
 * Shows video in a texture view that fills this frame layout, centered, and sizes it to the aspect
 * ratio of the attached MediaPlayer, which a size-change listener keeps updating.
 */
package video

import android.content.Context
import android.media.MediaPlayer
import android.view.Gravity
import android.view.Surface
import android.widget.FrameLayout
import player.view.SurfaceListener
import player.view.VideoSizeChangedListener
import progress.AspectRatioTextureView

class VideoPlayerView(context: Context) : FrameLayout(context) {

    /**
     * JvmField exposes these as plain fields, so other classes can read and replace them directly.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    @JvmField
    var surface: Surface? = null
    var listener: VideoPlayerListener? = null

    private val textureView = AspectRatioTextureView(context).apply {
        surfaceTextureListener = SurfaceListener(this@VideoPlayerView, 1)
    }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setMediaPlayer(mediaPlayer: MediaPlayer?) {
        // A null player is stored as is, and no ratio or listener is set.
        this.mediaPlayer = mediaPlayer
        mediaPlayer?.run {
            // Float division, e.g. 1920 by 1080 gives about 1.78; a height of 0 yields Infinity,
            // or NaN when the width is also 0.
            setVideoAspectRatio(videoWidth.toFloat() / videoHeight)
            setOnVideoSizeChangedListener(VideoSizeChangedListener(this@VideoPlayerView, 1))
        }
    }

    fun setVideoAspectRatio(ratio: Float) {
        textureView.setVideoAspectRatio(ratio)
    }
}
