/*
 * Defers t_2.d with the captured values, always passing true as its sixth argument and the stored
 * Int complete as its last.
 */
package app.ads.layout

import android.view.View

import anim.AnimationTarget

import com.moloco.sdk.internal.services.bidtoken.t_2

class ShowAdDelayedLambda(
    val view: View,
    val complete: Int,
    val renderer: t_2,
    val ad: Int?,
    val adId: AnimationTarget,
    val timeout: AnimationConfig
) : Function0<Unit> {
    override fun invoke() {
        t_2.d(view, renderer, ad, adId, timeout, true, complete)
    }
}
