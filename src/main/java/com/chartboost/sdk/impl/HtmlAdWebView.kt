/*
 * Presents HTML ad content through BaseWebView, attaching its container and notifying the callback
 * during construction.
 */
package com.chartboost.sdk.impl

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("ViewConstructor")
class HtmlAdWebView(
    context: Context,
    html: String,
    callback: AdCallback,
    impressionInterface: ImpressionInterface,
    extra: String?,
    nativeBridgeCommand: NativeBridgeCommand,
    eventTracker: EventTracker,
    cbWebViewFactory: (Context) -> WebViewContainer = { WebViewContainer(it) },
) : BaseWebView(context, html, callback, impressionInterface, extra, nativeBridgeCommand, eventTracker = eventTracker, cbWebViewFactory = cbWebViewFactory) {

    // The container is added before onViewCreated, and onViewReady follows at once, so both
    // callbacks run with the view already attached.
    init {
        addView(webViewContainer)
        callback.onViewCreated()
        callback.onViewReady()
    }
}
