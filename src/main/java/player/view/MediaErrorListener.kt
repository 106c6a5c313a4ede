/*
 * Turns a MediaPlayer error callback into an error for one of three player kinds, chosen by
 * playerId, and builds the message from the what and extra codes. For VideoPlayer, the error goes
 * to the player once playback has started. Before that, it goes to the VideoAdController behind
 * the player's callback, provided playback has not completed.
 */
package player.view

import android.media.MediaPlayer
import controller.VideoAdController
import errors.AdError2
import app.ads.MessageFormatter
import iaberror.IabError
import vasterror.VastError
import video.VideoPlayer

class MediaErrorListener(
    @JvmField val player: Any?,
    @JvmField val playerId: Int,
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (playerId) {
            ACID -> (player as com.explorestack.iab.vast.activity.e_2)
                .o(IabError.playbackError("MediaPlayer - onError: what - " + what + ", extra - " + extra))
            NYA -> {
                val videoPlayer = player as VideoPlayer
                val error = AdError2(MessageFormatter.concat("MediaPlayer - onError (what - ", what, ", extra - ", extra, ")"))
                // An error that arrives when the player has not started but has completed is
                // dropped. For example, started false with completed true reports nothing.
                if (videoPlayer.started) {
                    videoPlayer.notifyError(error)
                } else if (!videoPlayer.completed.get()) {
                    val callback = videoPlayer.callback
                    if (callback != null) {
                        (callback.target as VideoAdController).onPlayerError(error)
                    }
                }
            }
            else -> (player as io.bidmachine.iab.vast.activity.f_2)
                .o(VastError.playbackError("MediaPlayer - onError: what - " + what + ", extra - " + extra))
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // OnCompletionListener.
        return true
    }

    companion object {
        // Kind of object held in [player]; any other value means the BidMachine VAST view.
        private const val ACID = 0
        private const val NYA = 1
    }
}
