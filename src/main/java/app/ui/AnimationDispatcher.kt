/*
 * Routes each frame of a ValueAnimator to one of several targets, chosen by kind, which fixes both
 * the expected target type and the update applied. A target whose type does not match its kind
 * throws ClassCastException on the first frame.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.appodeal.ads.adapters.admobnative.view.ShimmerFrameLayout
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.progressindicator.DeterminateDrawable
import com.taurusx.tax.ui.CircularProgressBar
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import app.widget.ViewController

class AnimationDispatcher(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Kinds 0 and 6 expect a Float animated value, store it as progress and redraw only
            // the target's bounds.
            0 -> {
                val holder = target as DefaultSettingsHolder
                holder.animationProgress = animation.animatedValue as Float
                holder.invalidate(holder.bounds)
            }
            1 -> {
                val layout = target as ShimmerFrameLayout
                val circleRadius = ShimmerFrameLayout.h
                layout.invalidate()
            }
            2 -> {
                (target as ClippableRoundedCornerLayout).updateCornerRadii(animation.animatedValue as FloatArray)
            }
            // Ignores the incoming animator and works from fields of the drawable itself.
            3 -> {
                val drawable = target as DeterminateDrawable
                drawable.r.e = drawable.w.getInterpolation(drawable.v.animatedFraction)
            }
            4 -> {
                val drawable2 = target as Drawable
                // Maps a 0..1 value to alpha 0..255 and adds 0.5 to round: a value of 0.5 gives
                // 128.0, so the alpha is 128.
                drawable2.setAlpha((0.5f + (animation.animatedValue as Float)*255.0f).toInt())
            }
            5 -> {
                CircularProgressBar.z(target as CircularProgressBar, animation)
            }
            6 -> {
                val controller = target as ViewController
                controller.animationProgress = animation.animatedValue as Float
                controller.invalidate(controller.bounds)
            }
            else -> {
                BaseIndicatorTabLayout.a(target as BaseIndicatorTabLayout, animation)
            }
        }
    }
}
