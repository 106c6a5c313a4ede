/*
 * Forwards TextureView surface events to one of three player views picked by playerId. The two
 * VAST activity branches follow the same steps on different field names. On availability, they
 * store a new Surface and set one flag, then check a second flag before possibly handing the
 * surface to o. On destruction, they clear the surface and the first flag before possibly
 * detaching it from o. For VideoTextureView, the surface is given to the MediaPlayer if one
 * exists, and destruction during playback is reported as an error. Size changes are only logged,
 * and frame updates are ignored.
 */
package player.view

import adapters.ListenerAdapter
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import errors.AdError2
import vast.VastLog
import vastlog.PlayerLog
import video.VideoPlayer
import video.VideoTextureView

class SurfaceListener(
    @JvmField val player: ViewGroup?,
    @JvmField val playerId: Int,
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
        when (playerId) {
            ACID -> {
                val view = player as com.explorestack.iab.vast.activity.e_2
                VastLog.log(view.b, "onSurfaceTextureAvailable")
                // A new Surface wraps the texture on every availability callback and replaces the
                // stored one.
                view.e = Surface(st)
                view.F = true
                // G is cleared before F runs, so each time G is set the call happens once. The
                // surface goes to o directly only when G is already clear and z() is true.
                if (view.G) {
                    view.G = false
                    view.F("onSurfaceTextureAvailable")
                } else if (view.z()) {
                    view.o.setSurface(view.e)
                    view.E()
                }
            }
            NYA -> {
                val view = player as VideoTextureView
                val surface = Surface(st)
                // The surface is stored on the view even when no MediaPlayer exists yet or
                // setSurface throws, so it can be attached later.
                try {
                    view.mediaPlayer?.setSurface(surface)
                } catch (e: Throwable) {
                }
                view.surface = surface
            }
            else -> {
                val view = player as io.bidmachine.iab.vast.activity.f_2
                PlayerLog.log(view.b, "onSurfaceTextureAvailable")
                view.e = Surface(st)
                view.H = true
                if (view.I) {
                    view.I = false
                    view.I("onSurfaceTextureAvailable")
                } else if (view.C()) {
                    view.o.setSurface(view.e)
                    view.H()
                }
            }
        }
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        when (playerId) {
            ACID -> {
                val view = player as com.explorestack.iab.vast.activity.e_2
                VastLog.log(view.b, "onSurfaceTextureDestroyed")
                // e and F are cleared whether or not z() holds; o loses its surface only when z()
                // is true.
                view.e = null
                view.F = false
                if (view.z()) {
                    view.o.setSurface(null)
                    view.D()
                }
            }
            NYA -> {
                val listener = (player as VideoTextureView).listener
                if (listener != null) {
                    // If isPlaying throws, as MediaPlayer does in an invalid state, playing stays
                    // false and nothing is reported.
                    val videoPlayer = (listener as ListenerAdapter).target as VideoPlayer
                    var playing = false
                    try {
                        playing = videoPlayer.mediaPlayer.isPlaying
                    } catch (e: Exception) {
                    }
                    if (playing) {
                        videoPlayer.notifyError(AdError2("Surface Destroyed"))
                    }
                }
            }
            else -> {
                val view = player as io.bidmachine.iab.vast.activity.f_2
                PlayerLog.log(view.b, "onSurfaceTextureDestroyed")
                view.e = null
                view.H = false
                if (view.C()) {
                    view.o.setSurface(null)
                    view.G()
                }
            }
        }
        // Returning false means the TextureView does not release the SurfaceTexture itself, so its
        // owner must call release().
        return false
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {
        when (playerId) {
            // The size is logged as width/height, for example 1080/1920.
            ACID -> VastLog.log(
                (player as com.explorestack.iab.vast.activity.e_2).b,
                "onSurfaceTextureSizeChanged: %d/%d", w, h
            )
            NYA -> {}
            else -> PlayerLog.log(
                (player as io.bidmachine.iab.vast.activity.f_2).b,
                "onSurfaceTextureSizeChanged: %d/%d", w, h
            )
        }
    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
    }

    companion object {
        // Kind of view held in [player]; any other value means the BidMachine VAST view.
        private const val ACID = 0
        private const val NYA = 1
    }
}
