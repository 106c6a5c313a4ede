/*
 * Calls t_2.c with the captured values, except that timeout is replaced by a new components object
 * that keeps its root elements and layout config but takes the list passed to invoke as its added
 * elements.
 */
package app.ads.layout

import android.view.View

import anim.AnimationTarget

import app.render2.AppsFlyerComponents

import com.moloco.sdk.internal.services.bidtoken.t_2

class ArrangeElementsLambda(
    val view: View,
    val complete: AnimationTarget,
    val renderer: t_2,
    val ad: AnimationConfig,
    val adId: Int?,
    val timeout: AppsFlyerComponents
) : Function1<List<Any?>, Unit> {
    override fun invoke(addedElements: List<Any?>) {
        val updatedRequests = AppsFlyerComponents(
            rootElements = timeout.rootElements,
            layoutConfig = timeout.layoutConfig,
            addedElements = addedElements
        )
        t_2.c(view, complete, renderer, ad, adId, updatedRequests)
    }
}
