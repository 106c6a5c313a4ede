/*
 * Supplies a factory that wraps an existing WebView in a full-size FrameLayout, and a
 * dispose-effect lambda that returns WebViewDisposeResult for that WebView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.WebViewDisposeResult

/**
 * The WebView is made transparent and visible before it is added with MATCH_PARENT on both axes;
 * addView throws if the WebView still has another parent.
 */
fun WebViewFactory(webView: WebView): (Context) -> ViewGroup = { context ->
    FrameLayout(context).apply {
        webView.apply {
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            visibility = View.VISIBLE
        }
        addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}

/**
 * Compose runs this lambda as the effect body and disposes the returned result when the effect
 * leaves composition.
 */
fun WebViewDisposeEffect(webView: WebView): DisposableEffectScope.() -> DisposableEffectResult = {
    WebViewDisposeResult(webView, 1)
}
