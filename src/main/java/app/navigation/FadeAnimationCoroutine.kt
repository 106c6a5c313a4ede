/*
 * Animates the captured Animatable to 1.0 when targetVisible is true and to 0.0 otherwise, using a
 * 220-millisecond tween; the CoroutineScope argument is not used.
 */
package app.navigation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeAnimationCoroutine(
    val animatable: Animatable<Float, AnimationVector1D>,
    val targetVisible: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(
            if (targetVisible) 1.0f else 0.0f,
            tween(durationMillis = 220)
        )
    }
}
