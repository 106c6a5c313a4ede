/*
 * Calls t_2.d with the captured values, passing the stored Boolean complete and each incoming
 * alpha as its last two arguments.
 */
package app.ads.layout

import android.view.View

import anim.AnimationTarget

import com.moloco.sdk.internal.services.bidtoken.t_2

class ShowAdLambda(
    val view: View,
    val complete: Boolean,
    val renderer: t_2,
    val ad: Int?,
    val adId: AnimationTarget,
    val timeout: AnimationConfig
) : Function1<Int, Unit> {
    override fun invoke(alpha: Int) {
        t_2.d(view, renderer, ad, adId, timeout, complete, alpha)
    }
}
