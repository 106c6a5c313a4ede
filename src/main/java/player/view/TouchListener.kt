/*
 * Handles touches for five view kinds, picked by playerId. The two gesture kinds feed every event
 * to their GestureDetector. The two VAST activity kinds add the touched view to M or O on a down
 * or up action. The TouchAwareLayout kind sets wasTouched on every event. Each kind also requests
 * focus for the touched view on down or up if it lacks focus. Returning false leaves the event
 * unconsumed, so the view's own touch handling still runs.
 */
package player.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import gesturelayout.GestureFrame

import gestureview.GestureContainer

import layout.TouchAwareLayout

class TouchListener(
    @JvmField val player: ViewGroup?,
    @JvmField val playerId: Int,
) : View.OnTouchListener {

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        when (playerId) {
            ACID -> {
                val action = e.action
                // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; a move or cancel
                // leaves both M and focus untouched.
                if (action == 0 || action == 1) {
                    (player as com.explorestack.iab.vast.activity.e_2).M.add(v)
                    if (!v.hasFocus()) {
                        v.requestFocus()
                    }
                }
            }
            // wasTouched is set for every action, not only for down or up.
            NYA -> {
                (player as TouchAwareLayout).wasTouched = true
                val action = e.action
                if ((action == 0 || action == 1) && !v.hasFocus()) {
                    v.requestFocus()
                }
            }
            // The detector sees every event, including moves, before the focus check.
            VASE -> {
                (player as GestureContainer).gestureDetector.onTouchEvent(e)
                val action = e.action
                if ((action == 0 || action == 1) && !v.hasFocus()) {
                    v.requestFocus()
                }
            }
            // Same handling as the ACID branch, but it adds the view to O on the other VAST view.
            VAST -> {
                val action = e.action
                if (action == 0 || action == 1) {
                    (player as io.bidmachine.iab.vast.activity.f_2).O.add(v)
                    if (!v.hasFocus()) {
                        v.requestFocus()
                    }
                }
            }
            else -> {
                (player as GestureFrame).gestureDetector.onTouchEvent(e)
                val action = e.action
                if ((action == 0 || action == 1) && !v.hasFocus()) {
                    v.requestFocus()
                }
            }
        }
        return false
    }

    companion object {
        // Kind of view held in [player]; any other value means a GestureFrame.
        private const val ACID = 0
        private const val NYA = 1
        private const val VASE = 2
        private const val VAST = 3
    }
}
