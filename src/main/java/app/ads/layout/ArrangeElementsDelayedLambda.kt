/*
 * Holds the arguments for t_2.c so the call can run later as a no-argument function, passing every
 * captured value through unchanged.
 */
package app.ads.layout

import android.view.View

import anim.AnimationTarget

import app.render2.AppsFlyerComponents

import com.moloco.sdk.internal.services.bidtoken.t_2

class ArrangeElementsDelayedLambda(
    val view: View,
    val complete: AnimationTarget,
    val renderer: t_2,
    val ad: AnimationConfig,
    val adId: Int?,
    val timeout: AppsFlyerComponents
) : Function0<Unit> {
    override fun invoke() {
        t_2.c(view, complete, renderer, ad, adId, timeout)
    }
}
