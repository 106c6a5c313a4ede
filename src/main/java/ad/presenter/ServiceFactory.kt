/*
 * Builds one session dependency per mode. Mode 0 builds a view factory from the application
 * context and lazy config, mode 1 returns the container view's id, and mode 2 builds a
 * VideoEventCallback over a "system" event callback. Any other mode builds an AdPresenter over the
 * runtime's settings and loader.
 */
package ad.presenter

import android.content.Context
import config.AdConfig
import core.AdLoader
import element.AdViewFactory
import image.AdPresenter
import runtime.AdRuntime
import runtime.AdSettings

// Each mode lazily creates a different dependency of the session.
class ServiceFactory(private val owner: AdSession, private val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val context: Context = owner.applicationContext
                val config = owner.lazyConfig.value as AdConfig
                return AdViewFactory(context, config)
            }
            1 -> {
                val view = owner.container().view
                // Yields null when the container has no view.
                return view?.id
            }
            2 -> {
                val eventCallback = owner.createEventCallback("system")
                return VideoEventCallback(owner, eventCallback)
            }
            else -> {
                // ProviderLambda is passed as a function, not invoked here.
                val provider = ProviderLambda
                val runtime: AdRuntime = owner.runtime
                val settings: AdSettings = runtime.settings()
                val loader: AdLoader = runtime.loader
                return AdPresenter(provider, settings, loader)
            }
        }
    }
}
