/*
 * Tracks whether HTML ad markup has loaded, in a flow that starts false, and loads it without
 * blocking: loadAd returns at once after launching loadAdContent on the given scope with the
 * listener and timeout.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.DefaultSettingsHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.LoadListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRendererHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class HtmlAdLoader(
    val adMarkup: String,
    val scope: CoroutineScope,
    val webView: TemplateRendererHolder,
) : DefaultSettingsHolder {

    private val _loaded = MutableStateFlow(false)
    override val isLoaded: StateFlow<Boolean>
        get() = _loaded

    override fun loadAd(
        timeoutMillis: Long,
        listener: LoadListener
    ) {
        // Launching on the supplied scope ties the load to that scope's lifetime, so cancelling
        // the scope cancels the load too.
        scope.launch {
            loadAdContent(
                listener = listener,
                timeoutMillis = timeoutMillis
            )
        }
    }

}
