/*
 * BidMachineAdLoader loads one creative into a mediation ad unit and manages its teardown. load
 * parses the mediation parameters and sets the network target on the callback. When wrapCreative
 * is set, load also creates an MraidRenderer that rewrites the markup. It then hands the work to a
 * DispatchTask on TaskRunner. This class never assigns mraidView, so setRendererConfiguration and
 * destroy act on it only when it is non-null. onShown and destroy act on mraidRenderer only after
 * load has created it.
 */
package mediation.bidmachine

import ads.dispatch.DispatchRunnable
import ads.dispatch.DispatchTask
import adcallback.AdapterCallback
import android.os.Handler
import android.os.Looper
import androidx.room.y0_2
import common.Logger
import common.MainExecutor
import common.NetworkTarget
import iab.LoadType
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import mraidview.MraidAdView
import renderer.MraidRenderer
import renderer.RendererDisposeTask
import requestparams.BidMachineRequestParams
import tasks.TaskRunner
import unified.AdCallback
import unified.AdLoader
import unified.AdRequestParams
import unified.LoadCallback
import unified.UnifiedParamsSource

class BidMachineAdLoader : AdLoader() {

    /**
     * View that destroy tears down directly when no renderer is held; receives the renderer
     * configuration at most once.
     */
    @JvmField
    var mraidView: MraidAdView? = null
    /**
     * Set only in load when the creative is wrapped; destroy nulls it after posting its disposal.
     */
    @JvmField
    var mraidRenderer: MraidRenderer? = null
    /**
     * Lets only the first setRendererConfiguration call that finds a view apply its configuration,
     * even when calls come from several threads.
     */
    @JvmField
    val rendererConfigured = AtomicBoolean(false)

    override fun destroy() {
        val renderer = mraidRenderer
        if (renderer != null) {
            // With a renderer, disposal is posted instead of destroying the view here
            val onDisposed = com.unity3d.services.core.properties.a_2(this, 28)
            // Bound to the calling thread's looper, falling back to the main looper when the
            // thread has none.
            val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            MainExecutor.post(y0_2(renderer, false, onDisposed, handler, 6))
            // Because the renderer is cleared and the method returns, a first destroy leaves
            // mraidView alone; a second destroy finds no renderer and destroys the view.
            mraidRenderer = null
            return
        }
        // A failure while destroying the view is logged rather than thrown, and mraidView is still
        // cleared afterwards.
        try {
            mraidView?.destroy()
        } catch (throwable: Throwable) {
            Logger.log(throwable)
        }
        mraidView = null
    }

    override fun setRendererConfiguration(configuration: RendererConfiguration?) {
        // Returning before the flag is touched means a call made while no view exists does not use
        // up the single allowed configuration.
        val view = mraidView ?: return
        if (!rendererConfigured.compareAndSet(false, true)) {
            return
        }
        view.setConfiguration(configuration)
    }

    override fun onShown() {
        mraidRenderer?.let {
            // The renderer's started flag makes repeated onShown calls post RendererDisposeTask at
            // most once.
            if (it.started.compareAndSet(false, true)) {
                MainExecutor.post(RendererDisposeTask(it, 2))
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        TaskRunner.run(DispatchRunnable(7, this, visible))
    }

    override fun load(
        contextProvider: ContextProvider,
        callback: LoadCallback,
        requestParams: AdRequestParams,
        unifiedMediationParams: UnifiedParamsSource,
        networkAdUnit: NetworkAdUnit,
    ) {
        val adCallback = callback as AdCallback
        // The result of this cast is unused; it only enforces the type and throws
        // ClassCastException otherwise.
        requestParams as BidMachineRequestParams
        val parsedParams = 
        UnifiedParams(unifiedMediationParams)
        // When validation fails, load ends here and nothing is dispatched.
        if (!parsedParams.isValid(adCallback)) return
        // Throws IllegalStateException if creativeAdm is null even after validation passed.
        var source = checkNotNull(parsedParams.creativeAdm)
        // LoadType.FullLoad maps to NetworkTarget.BidMachine; every other load type maps to
        // NetworkTarget.All.
        val loadType =
            if (parsedParams.loadType == LoadType.FullLoad) NetworkTarget.BidMachine else NetworkTarget.All
        (adCallback as AdapterCallback).setNetworkTarget(loadType)
        val applicationContext = contextProvider.applicationContext
        // Without wrapping, the raw creative markup is dispatched unchanged.
        if (parsedParams.wrapCreative) {
            mraidRenderer = 
            MraidRenderer(true)
            source = mraidRenderer!!.prepareAdm(source)
        }
        TaskRunner.run(
            DispatchTask(
               parsedParams,
                adCallback, 
                this, 
                applicationContext, 
                source,
                14,
            )
        )
    }
}
