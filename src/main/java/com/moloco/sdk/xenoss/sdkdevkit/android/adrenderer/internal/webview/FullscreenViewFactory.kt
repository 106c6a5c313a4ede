/*
 * Builds a factory lambda that, given a context, a WebView and the close and button callbacks,
 * creates a ComposeView hosting that WebView through WebViewHost. timeoutMs and content are fixed
 * when the factory is made, and the rest are supplied for each view.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderConfig

import kotlinx.coroutines.flow.MutableStateFlow

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp

fun FullscreenViewFactory(
    timeoutMs: Long,
    content: @Composable () -> Unit,
) = { context: Context,
      webView: WebView,
      closeDelayMs: Int,
      canClose: MutableStateFlow<Boolean>,
      onButtonRendered: (Any?) -> Unit,
      onClose: () -> Unit,
      onCloseOrSkipButtonShown: () -> Unit,
      renderConfig: AdRenderConfig?,
      metrics: Dp,
      replay: Boolean ->
    ComposeView(context).apply {
        // Fixed resource id, so every view made by this factory carries the same id.
        id = R.id.moloco_fullscreen_ad_view_id
        setContent {
            WebViewHost(webView, canClose, closeDelayMs, onButtonRendered, onClose, onCloseOrSkipButtonShown, timeoutMs, content, renderConfig, metrics, replay)
        }
    }
}
