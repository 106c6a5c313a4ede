/*
 * Holds the listener that the ad tasks call back, a named logger, and an AdLoadListener built from
 * the application context, not the passed context, and the given ad parameters.
 */
package ads.tasks

import android.content.Context

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.k_2

import fullscreen.AdLoadListener

import listener.FullScreenAdListener

import model.AdParams

class FullScreenAd(
    context: Context,
    adParams: AdParams,
) {

    @JvmField
    var listener: FullScreenAdListener? = null

    @JvmField
    val logger = k_2("FullScreenAd")

    @JvmField
    val phaseController = AdLoadListener(context.applicationContext, adParams)

}
