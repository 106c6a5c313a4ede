/*
 * Maps animator events onto three targets. Kind 0 sets the weakly held view's background to extra
 * on start, kind 1 forwards start, cancel and end to an AnimatorCallback, and kind 2 sets a
 * ProgressAnimation's fraction to 1 and then dispatches end for the view in extra. Other
 * combinations fall back to the adapter's empty defaults.
 */
package app.ads.layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View

import app.ui.view.AnimationDispatcher
import app.ui.view.AnimatorCallback
import app.ui.view.ProgressAnimation

import java.lang.ref.WeakReference

// kind selects which callback target is notified
class AnimatorCallbackAdapter(val kind: Int, val target: Any?, val extra: Any?) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            // A collected view leaves get() returning null, so nothing is set.
            0 -> ((target as WeakReference<*>).get() as View?)?.background = extra as Drawable?
            1 -> (target as AnimatorCallback).onAnimationStart()
            else -> super.onAnimationStart(animation)
        }
    }
    override fun onAnimationCancel(animation: Animator) {
        if (kind == 1) (target as AnimatorCallback).onAnimationCancel() else super.onAnimationCancel(animation)
    }
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> (target as AnimatorCallback).onAnimationEnd()
            2 -> {
                val callback = target as ProgressAnimation
                callback.state.setFraction(1f)
                AnimationDispatcher.dispatchEnd(extra as View, callback)
            }
            else -> super.onAnimationEnd(animation)
        }
    }
}
