/*
 * Packs many small unrelated callbacks into one function object, and kind picks the branch in
 * invoke. Some branches only cast their argument and return Unit or true. Others convert between
 * plain and case-insensitive map keys, create a banner view, configure JSON, HTTP plugins and
 * headers, or tag a semantics receiver with one string used as both content description and test
 * tag. The HttpService constructor does not keep its argument and always selects kind 19, and
 * every kind above 28 falls to the last branch.
 */
package app.ads

import android.content.Context
import android.os.Build
import android.view.View
import client.ClientConfig
import com.appodeal.ads.BannerView
import com.appodeal.ads.ExtraData
import com.appodeal.ads.ext.JsonObjectBuilder
import com.lannedor.transport.tallin.R
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.j
import com.moloco.sdk.internal.ortb.model.g1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity
import compat.BackCallback
import filter.FilterNode
import headers.HeaderSet
import java.lang.ref.WeakReference
import json.JsonSettings
import keys.KeyFactory
import lambdas.ConfigLambda
import logging.DebugLog
import maps.CaseInsensitiveKey
import maps.MapEntry
import org.json.JSONObject
import plugins.RequestPlugin
import plugins.ResponsePlugin
import plugins.UserAgentConfig
import requests.RequestHeaders
import semantics.SemanticsProperties
import semantics.SemanticsReceiver

class DispatchLambda(val kind: Int) : (Any?) -> Any? {

    constructor(service: HttpService) : this(19)

    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1, so a value of the wrong type throws ClassCastException.
        return when (kind) {
            0 -> {
                // Every node is accepted; the cast only checks the type.
                p1 as FilterNode
                true
            }
            1 -> {
                p1 as Long
                Unit
            }
            2 -> {
                p1 as Float
                Unit
            }
            3 -> {
                val entry = p1 as Map.Entry<*, *>
                // Turns a case-insensitive key back into its plain content and keeps the value;
                // kind 4 does the reverse.
                MapEntry((entry.key as CaseInsensitiveKey).content, entry.value)
            }
            4 -> {
                val entry = p1 as Map.Entry<*, *>
                MapEntry(KeyFactory.caseInsensitive(entry.key as String), entry.value)
            }
            // Kinds 5 and 6 are the key-only forms of kinds 3 and 4.
            5 -> (p1 as CaseInsensitiveKey).content
            6 -> KeyFactory.caseInsensitive(p1 as String)
            7 -> {
                val context = p1 as Context
                DebugLog.log("AppodealBannerCompose: factory creating BannerView")
                val view: View = BannerView(context)
                // The fixed id lets other code find this view again by id.
                view.id = R.id.appodealBannerView
                view
            }
            8 -> {
                p1 as Long
                Unit
            }
            9 -> ExtraData.a(p1 as JsonObjectBuilder)
            // optString does not throw when "status" is missing, unlike getString; kind 11 does
            // the same as kind 10.
            10 -> (p1 as JSONObject).optString("status")
            11 -> (p1 as JSONObject).optString("status")
            12 -> {
                p1 as JsonObjectBuilder
                Unit
            }
            13 -> {
                val config = p1 as ClientConfig
                // The same ConfigLambda(18) setup is passed to both plugins, so requests and
                // responses are configured alike.
                config.install(RequestPlugin.plugin, ConfigLambda(18))
                config.install(ResponsePlugin.plugin, ConfigLambda(18))
                Unit
            }
            14 -> {
                val config = p1 as UserAgentConfig
                // The agent string is read through two nested value holders and cast to String, so
                // a non-string value there throws.
                val value = (com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2.a.value as com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2).a.value as String
                config.agent = value
                Unit
            }
            15 -> {
                val model = p1 as g1_2?
                if (model != null) j.d(model) else j.d(j.a.value as g1_2)
            }
            // Does the same as kind 15.
            16 -> {
                val model = p1 as g1_2?
                if (model != null) j.d(model) else j.d(j.a.value as g1_2)
            }
            17 -> {
                val receiver = p1 as SemanticsReceiver
                // One string serves as both content description and test tag, so accessibility and
                // tests find the control by the same name.
                SemanticsProperties.setContentDescription(receiver, "playback_control_button")
                SemanticsProperties.setTestTag(receiver, "playback_control_button")
                Unit
            }
            18 -> {
                val settings = p1 as JsonSettings
                settings.ignoreUnknownKeys = true
                settings.isLenient = true
                Unit
            }
            19 -> {
                val headers = p1 as HeaderSet
                val release = Build.VERSION.RELEASE
                // The client headers are appended with a null second argument.
                RequestHeaders.appendClientHeaders(headers, null)
                Unit
            }
            20 -> {
                val receiver = p1 as SemanticsReceiver
                SemanticsProperties.setContentDescription(receiver, "Watermark Overlay")
                SemanticsProperties.setTestTag(receiver, "Watermark Overlay")
                Unit
            }
            21 -> {
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                Unit
            }
            22 -> {
                p1 as String
                Unit
            }
            23 -> {
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                Unit
            }
            24 -> {
                val callback = p1 as BackCallback
                val activityRef: WeakReference<*>? = FullscreenWebviewActivity.h
                // This branch only logs a debug message and starts no navigation or other action.
                MolocoLogger.debug("FullscreenWebviewActivity", "Back press detected, but disabled")
                Unit
            }
            25 -> {
                val receiver = p1 as SemanticsReceiver
                SemanticsProperties.setContentDescription(receiver, "Ad Badge")
                SemanticsProperties.setTestTag(receiver, "Ad Badge")
                Unit
            }
            26 -> {
                val receiver = p1 as SemanticsReceiver
                SemanticsProperties.setContentDescription(receiver, "rewarded_countdown_timer")
                SemanticsProperties.setTestTag(receiver, "rewarded_countdown_timer")
                Unit
            }
            27 -> {
                val receiver = p1 as SemanticsReceiver
                SemanticsProperties.setContentDescription(receiver, "rewarded_countdown_timer_custom")
                SemanticsProperties.setTestTag(receiver, "rewarded_countdown_timer_custom")
                Unit
            }
            28 -> {
                val receiver = p1 as SemanticsReceiver
                SemanticsProperties.setContentDescription(receiver, "custom_countdown_timer_text")
                SemanticsProperties.setTestTag(receiver, "custom_countdown_timer_text")
                Unit
            }
            else -> {
                // Reached for kind 29 and every larger value.
                val receiver = p1 as SemanticsReceiver
                SemanticsProperties.setContentDescription(receiver, "custom_timer_container")
                SemanticsProperties.setTestTag(receiver, "custom_timer_container")
                Unit
            }
        }
    }
}
