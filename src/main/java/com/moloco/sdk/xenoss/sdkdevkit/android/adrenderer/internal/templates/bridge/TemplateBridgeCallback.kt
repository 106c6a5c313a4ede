/*
 * Routes a WebView JavaScript evaluation result by codes: with 0 it records a completion metric
 * tagged with the renderer's window attachment and logs the result, and with any other code it
 * hands the value and callback to POBOpenWrapJSBridge.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge

import android.webkit.ValueCallback
import com.appodeal.ads.r4
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRendererHolder
import com.pubmatic.sdk.webrendering.mraid.POBOpenWrapJSBridge

/**
 * Receives a JavaScript evaluation result and dispatches it to the handler selected by [codes].
 */
internal class TemplateBridgeCallback(private val callback: Any, private val codes: Int) :
    ValueCallback<Any?> {
    override fun onReceiveValue(value: Any?) {
        when (codes) {
            0 -> {
                // With code 0, callback must be an r4 whose d is a MetricsRecorder and whose c is
                // a TemplateRendererHolder, or these casts throw ClassCastException.
                val bridge = callback as r4
                val result = value as String?
                val recorder = bridge.d as MetricsRecorder
                val event = AcmEvent("template_bridge_notify_ready_completed")
                // The tag value is the string true or false, read at the moment the result arrives
                // rather than when the script was sent.
                event.withTag("attached", (bridge.c as TemplateRendererHolder).isAttachedToWindow.toString())
                recorder.record(event)
                MolocoLogger.info(
                    "TemplateBridgeImpl",
                    "notifyReadyEvent call completed, result: $result"
                )
            }
            else -> POBOpenWrapJSBridge.a(value as String?, callback as Function1<*, *>)
        }
    }
}
