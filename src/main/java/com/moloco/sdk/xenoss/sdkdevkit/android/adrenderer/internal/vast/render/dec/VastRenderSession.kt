/*
 * Bundles what one DEC ad rendering needs: a state holder, a tracker holder and a companion
 * controller, all sharing one main-thread coroutine scope, with state and events exposed to
 * callers. The renderer interface methods delegate to these pieces: reset goes to the state
 * holder, and destroy cancels the shared scope before destroying the companion controller.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.content.Context

import b6.VastStateHolder

import bb.ConsentFlowHolder

import com.moloco.sdk.internal.services.bidtoken.CompanionAdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.createVastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class VastRenderSession(
    val dec: DecAd,
    vec: CompanionOptions?,
    closeDelayMs: Int,
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilderService,
    externalLinkHandler: ExternalLinkHandler,
    val linkHandler: InlineLinkHandler,
) : AdRenderer, CompanionRenderer {

    /**
     * Declared before every property that takes it, since Kotlin initializes properties in
     * declaration order and a later declaration would hand them null.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    val stateHolder = VastStateHolder(scope, closeDelayMs)

    /**
     * Each listOfNotNull turns a missing tracking value into an empty list and a present one into
     * a one-element list.
     */
    val vastTrackers = ConsentFlowHolder(
        customUserEventBuilderService,
        listOfNotNull(dec.startTracking),
        listOfNotNull(dec.firstQuartileTracking),
        listOfNotNull(dec.thirdQuartileTracking),
        ButtonTracker(),
        createVastTracker(),
    )

    override fun getStateFlow() = stateHolder.state

    override fun reset() {
        stateHolder.reset()
    }

    override fun destroy() {
        scope.cancel()
        bidTokenService.destroy()
    }

    /**
     * With the default zero replay and no buffer, an event emitted while nothing collects is
     * dropped, and emit suspends until current collectors take it; sharedEvents is the read-only
     * view of this flow.
     */
    val eventFlow: MutableSharedFlow<RenderEvent> = MutableSharedFlow()
    val sharedEvents: SharedFlow<RenderEvent> = eventFlow
    val adId: String = dec.adId

    val renderParams = DecOptions(
        dec.skipDelaySeconds,
        dec.skipAfter,
        dec.caching,
        dec.autohide,
    )

    /**
     * When vec is null all four companion arguments are null; the controller gets the session's
     * scope, so the cancel in destroy also stops any coroutines it launches there.
     */
    val bidTokenService = CompanionAdController(
        vec?.companion,
        vec?.width,
        vec?.height,
        vec?.content,
        scope,
        context,
        customUserEventBuilderService,
        externalLinkHandler,
        null,
        null,
    )
}
