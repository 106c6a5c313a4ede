/*
 * Default animation settings: 200 ms with a decelerating interpolator.
 */
package app.ads.layout

import android.view.animation.DecelerateInterpolator

data class AnimationConfig(
    val durationMs: Long = 200L,
    val interpolator: DecelerateInterpolator = DecelerateInterpolator()
)
