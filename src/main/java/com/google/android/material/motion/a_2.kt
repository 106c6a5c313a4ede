/*
 * Adapts the platform OnBackInvokedCallback to several unrelated screens: onBackInvoked casts the
 * stored target b to the type that case a expects and calls that type's back handler.
 */
package com.google.android.material.motion

import android.window.OnBackInvokedCallback

import com.inmobi.ads.rendering.InMobiAdActivity
import com.ironsource.sdk.controller.ControllerActivity
import com.mbridge.msdk.config.activity.backdispatcher.b_2
import com.ogury.ad.internal.x3_2
import com.ogury.ad.interstitial.ui.InterstitialActivity

import ad.support.ToolbarWrapper

import yads.ib2

// Forwards the back event to the target b, chosen by the case number a.
class a_2(
    val b: Any?,
    val a: Int
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // A b that does not match its case throws ClassCastException, and every a outside 0 to 8
        // falls to the else branch.
        when (a) {
            0 -> (b as MaterialBackHandler).handleBackInvoked()
            1 -> ControllerActivity.b(b as ControllerActivity)
            2 -> (b as b_2).a()
            3 -> (b as io.bidmachine.rendering.internal.a_2).a()
            4 -> x3_2.a(b as InterstitialActivity)
            5 -> (b as ToolbarWrapper).handleBackPressed()
            6 -> InMobiAdActivity.a(b as InMobiAdActivity)
            // Only this case accepts a null b, and the safe call then makes back do nothing.
            7 -> (b as (() -> Unit)?)?.invoke()
            8 -> (b as Runnable).run()
            else -> ib2.a(b as ib2)
        }
    }
}
