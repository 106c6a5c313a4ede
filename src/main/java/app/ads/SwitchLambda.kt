/*
 * Bundles up to three captured values with an integer opcode into one zero-argument function. Each
 * call to invoke switches on the opcode, casts the three values to the types that branch expects,
 * and runs that branch's action. The branches are unrelated: pruning scroll requests, building a
 * composition trace, opening a database connection, forwarding a billing offer, ad impression
 * bookkeeping, creating ILRD providers, launching sheet and popup coroutines, computing relocation
 * bounds, delegating to parsing helpers, and recomposing with swapped composer state. Values that
 * do not match the opcode fail with a ClassCastException at the first cast, and any opcode outside
 * 0 to 16 runs the recomposition branch.
 */
package app.ads

import android.content.Context

import androidx.compose.ui.node.NodeCoordinator
import androidx.room.l0_2
import androidx.room.q0_2

import changes.ChangeBatch
import changes.TraceBuilder
import checks.StateChecks

import com.android.billingclient.api.ProductDetails
import com.appodeal.ads.AdObject
import com.appodeal.ads.ShowError
import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.GeneralAdImpressionParams
import com.appodeal.ads.b6_2
import com.appodeal.ads.f5_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.utils.Log
import com.appodeal.ads.w4_2
import com.inmobi.media.M0
import com.inmobi.media.Ng
import com.inmobi.media.Wl
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.q5_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p0_2

import core.Bounds
import core.SqlExec
import coroutines.ScopeLaunch
import dispatch.AppDispatchers
import layout.BoundsProvider
import material.ModalSheetState
import material.PopupState
import material.SheetAnimationBlock
import material.SheetPosition
import app.dispatch.PermissionScreenParams
import relocation.RelocationNode
import runtime.ContentReference
import runtime.GroupAnchor
import runtime.GroupComposer
import runtime.GroupReader
import runtime.GroupWriter
import runtime.MutableValue
import sheet.BottomSheetController
import sqlite.DatabaseDriver
import trace.CompositionTrace
import trace.TraceFrame
import tracing.GroupTraces
import unit.PackedSize

import kotlinx.coroutines.CoroutineScope

import org.xmlpull.v1.XmlPullParser

import java.util.NoSuchElementException

/**
 * Runs one of several deferred actions, chosen by [opcode], on up to three captured values.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : Function0<Any?> {

    /**
     * Fixes the opcode at 17, which has no case of its own and so always reaches the else branch,
     * with the reader captured as the third value.
     */
    constructor(
        composer: GroupComposer,
        changes: ChangeBatch,
        reader: GroupReader,
        reference: ContentReference,
    ) : this(composer, changes, reader, 17)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (opcode) {
            0 -> {
                val node = first as ContentInViewNode
                val animationState = second as ScrollAnimationState
                val spec = third as ScrollIntoViewSpec
                // Works from the end of the queue: the last request is removed and resumed with
                // Unit while its bounds are null or already fully visible. The loop stops at the
                // first request whose bounds are known but not visible, or when the queue is
                // empty. Example: with queue [A, B, C], C visible and B not, C is resumed and
                // removed and B stays queued.
                val requestQueue = node.requestQueue
                while (true) {
                    val requests = requestQueue.requests
                    var size = requests.size
                    if (size == 0) break
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Size is decremented to get the index of the last request, the same element
                    // that the removal below takes off the end.
                    size--
                    val bounds = (requests.content[size] as BringIntoViewRequest).currentBounds.invoke() as Bounds?
                    if (bounds != null && !ContentInViewNode.isMaxVisible(node, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val pending = requestQueue.requests
                    val continuation = (pending.removeAt(pending.size - 1) as BringIntoViewRequest).continuation
                    continuation.resumeWith(Result.success(Unit))
                }
                // Tracking stops once the focused child's bounds are fully visible, so later
                // passes no longer scroll toward it.
                if (node.trackingFocusedChild) {
                    val focusedBounds = node.focusedChildBounds.invoke() as Bounds?
                    if (focusedBounds != null && ContentInViewNode.isMaxVisible(node, focusedBounds, 0L, 0L, 3)) {
                        node.trackingFocusedChild = false
                    }
                }
                // The scroll delta is computed after the pruning above, so it only accounts for
                // requests still waiting.
                animationState.value = ContentInViewNode.calculateScrollDelta(node, spec, 0L)
                return Unit
            }
            1 -> {
                val anchor = first as GroupAnchor?
                val writer = second as GroupWriter
                val traceBuilder = third as TraceBuilder
                // Moves the writer by the distance from its current group to the anchor's group.
                // Example: anchor index 12 with currentGroup 5 gives advanceBy(7). With a null
                // anchor the trace starts at the current group.
                if (anchor != null) {
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                val frames = GroupTraces.traceOf(writer, null, writer.currentGroup, null)
                val lastFrame = frames.lastOrNull() as TraceFrame?
                val location: Int? = lastFrame?.location
                // If a location is known and the builder has parent frames, the first parent frame
                // keeps its key but takes the location of this trace's last frame; the remaining
                // parent frames are kept unchanged.
                var parentFrames = traceBuilder.framesFor(location)
                if (location != null && !parentFrames.isEmpty()) {
                    val firstFrame = parentFrames.first() as TraceFrame
                    parentFrames = listOf(TraceFrame(firstFrame.key, null, location)) + parentFrames.drop(1)
                }
                // The frames from the writer come first, followed by the parent frames.
                return CompositionTrace(frames + parentFrames)
            }
            2 -> {
                val connectionManager = first as l0_2
                val configuration = second as DriverConfiguration
                val fileName = third as String
                // The flag b is true only while l0_2.a runs below, so any nested call into this
                // branch during that call throws here instead of recursing.
                if (connectionManager.b) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection = (configuration.driver as DatabaseDriver).open(fileName)
                if (!connectionManager.a) {
                    try {
                        connectionManager.b = true
                        l0_2.a(connectionManager, connection)
                    } finally {
                        connectionManager.b = false
                    }
                } else {
                    l0_2.b(connection)
                    // Connections in write-ahead-logging mode get SQLite synchronous NORMAL; every
                    // other journal mode gets FULL.
                    if (connectionManager.c.g == q0_2.WRITE_AHEAD_LOGGING) {
                        SqlExec.execute(connection, "PRAGMA synchronous = NORMAL")
                    } else {
                        SqlExec.execute(connection, "PRAGMA synchronous = FULL")
                    }
                    connectionManager.d.d(connection)
                }
                // Both paths return the same freshly opened connection.
                return connection
            }
            3 -> {
                val lambda = first as Function2<ProductDetails, String, Any?>
                val productDetails = second as ProductDetails
                val subscriptionOfferDetails = third as ProductDetails.SubscriptionOfferDetails
                // The callback receives the token of the chosen subscription offer rather than the
                // offer object itself.
                val offerToken = subscriptionOfferDetails.getOfferToken()
                lambda.invoke(productDetails, offerToken)
                return Unit
            }
            4 -> {
                val adUnitHolder = first as com.appodeal.ads.o0_2
                val nativeAd = second as com.appodeal.ads.nativead.a_2
                val impressionLevelData = third as ImpressionLevelData
                val holderObject = adUnitHolder.a
                // The native ad is assigned to the holder's object before e is called with the
                // impression data, and the same object is then passed to w.
                holderObject.r = nativeAd
                holderObject.e(impressionLevelData)
                val adTypeHandler = com.appodeal.ads.d0_2.c()
                val shownObject: AdObject = adUnitHolder.a
                adTypeHandler.w(shownObject.a, shownObject)
                return Unit
            }
            5 -> {
                val adController = first as com.appodeal.ads.r_2
                val adRequest = second as b6_2
                val adObject = third as com.appodeal.ads.v0_2
                // Reports a show failure for this request and object, stating that the network
                // never triggered its onShow callback; null goes in the third argument. This
                // branch returns null.
                val showError = ShowError.SdkShowError("Ad network onShow callback wasn't triggered")
                adController.g.d(adRequest, adObject, null, showError)
                return null
            }
            6 -> {
                val adRequest = first as b6_2
                val adObject: AdObject = second as com.appodeal.ads.v0_2
                val placement = third as com.appodeal.ads.segments.c_2
                val adType: AdType = adRequest.l()
                val impressionId = adRequest.j()
                val placementId = placement.a.toString()
                val status = adObject.c.d
                val adObjectParams = adObject.c
                // A missing unit name or demand source becomes an empty string, so the impression
                // params never receive null for them.
                val unitName = adObjectParams.k ?: ""
                val demandSource = adObject.i?.getDemandSource() ?: ""
                val revenue = adObjectParams.f
                val params = GeneralAdImpressionParams(adType, impressionId, placementId, status, unitName, demandSource, revenue)
                return AdImpressionEvent.AdViewRender(params)
            }
            7 -> {
                // Same event construction as the previous branch; only the runtime types that the
                // request and ad object are cast to differ.
                val adRequest: b6_2 = first as f5_2
                val adObject: AdObject = second as com.appodeal.ads.f3
                val placement = third as com.appodeal.ads.segments.c_2
                val adType: AdType = adRequest.l()
                val impressionId = adRequest.j()
                val placementId = placement.a.toString()
                val status = adObject.c.d
                val adObjectParams = adObject.c
                val unitName = adObjectParams.k ?: ""
                val demandSource = adObject.i?.getDemandSource() ?: ""
                val revenue = adObjectParams.f
                val params = GeneralAdImpressionParams(adType, impressionId, placementId, status, unitName, demandSource, revenue)
                return AdImpressionEvent.AdViewRender(params)
            }
            8 -> {
                // Forwards the three strings unchanged and returns whatever Log.a returns.
                return Log.a(first as String, second as String, third as String)
            }
            9 -> {
                val availableSDKs = first as List<*>
                val context = second as Context
                val appDispatchers = (third as w4_2).c as AppDispatchers
                val providers = ArrayList<com.moloco.sdk.internal.ilrd.provider.c_2>()
                // Adds one provider for each of the two mediation SDKs found in the list. The
                // result has zero, one or two entries and is empty when neither SDK is present.
                if (availableSDKs.contains(q5_2.MAX)) {
                    MolocoLogger.info("IlrdService", "Adding AppLovin as ILRD provider")
                    providers.add(com.moloco.sdk.internal.ilrd.provider.c_2(context, appDispatchers, 0))
                }
                if (availableSDKs.contains(q5_2.LEVEL_PLAY)) {
                    MolocoLogger.info("IlrdService", "Adding IronSource as ILRD provider")
                    providers.add(com.moloco.sdk.internal.ilrd.provider.c_2(context, appDispatchers, 1))
                }
                return providers.toList()
            }
            10 -> {
                val coroutineScope = first as CoroutineScope
                val bottomSheetController = second as BottomSheetController
                val permissionScreenParams = third as PermissionScreenParams
                // Starts the sheet work in the given scope and returns Unit without waiting for
                // the coroutine.
                ScopeLaunch.launch(coroutineScope, null, null, p0_2(bottomSheetController, permissionScreenParams, null, 9), 3)
                return Unit
            }
            11 -> {
                val requesterNode = first as RelocationNode
                val coordinates = second as NodeCoordinator
                val boundsProvider = third as BoundsProvider
                val bounds = RelocationNode.localBounds(requesterNode, coordinates, boundsProvider)
                // With no local bounds there is nothing to bring into view, so the branch returns
                // null.
                if (bounds == null) return null
                val responder = requesterNode.responder
                // A packed viewport size of 0L means the responder has not been placed yet, which
                // this branch treats as a usage error.
                if (PackedSize.areEqual(responder.viewportSize, 0L)) {
                    StateChecks.fail("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Flipping both sign bits negates the packed offset.
                return bounds.translate(responder.relocationOffset(bounds, responder.viewportSize, 0L) xor -0x7FFFFFFF80000000L)
            }
            12 -> {
                val xmlPullParser = first as XmlPullParser
                val wl = second as Wl
                val arrayList = third as ArrayList<*>
                // Cases 12 and 13 call different overloads of Wl.a, chosen by the type of the
                // third captured value.
                return Wl.a(xmlPullParser, wl, arrayList)
            }
            13 -> {
                val xmlPullParser = first as XmlPullParser
                val wl = second as Wl
                val ref = third as kotlin.jvm.internal.u0_2
                return Wl.a(xmlPullParser, wl, ref)
            }
            14 -> {
                val lambda = first as Function0<*>
                val m0 = second as M0
                val ng = third as Ng
                return com.inmobi.media.e_2.a(lambda, m0, ng)
            }
            15 -> {
                val sheetState = first as ModalSheetState
                val coroutineScope = second as CoroutineScope
                val targetState = third as ModalSheetState
                // The expand animation is launched only when the drag state's confirmValueChange
                // accepts Expanded. The animation targets the third captured state, and the branch
                // returns true either way.
                if (sheetState.draggableState.confirmValueChange.invoke(SheetPosition.Expanded) as Boolean) {
                    ScopeLaunch.launch(coroutineScope, null, null, SheetAnimationBlock(targetState, null, 6), 3)
                }
                return true
            }
            16 -> {
                val popupState = first as PopupState
                val coroutineScope = second as CoroutineScope
                val visibleState = third as MutableValue
                // The visible flag is cleared right after launching the coroutine, without waiting
                // for that coroutine to run.
                if (popupState.isVisible()) {
                    ScopeLaunch.launch(coroutineScope, null, null, androidx.room.e_2(popupState, null, 25), 3)
                    visibleState.setValue(false)
                }
                return Unit
            }
            else -> {
                val composer = first as GroupComposer
                val changes = second as ChangeBatch
                val reader = third as GroupReader
                // Temporarily installs the given change batch and reader, clears node count
                // overrides and provider updates, turns off startPending, and composes. Nested
                // finally blocks restore each saved value in reverse order, so the composer is
                // returned to its prior state even when composeContent throws.
                val changeWriter = composer.changeWriter
                val savedChanges = changeWriter.changes
                try {
                    changeWriter.changes = changes
                    val savedReader = composer.reader
                    // These values are saved before being nulled, so the finally block below can
                    // put them back.
                    val savedNodeCountOverrides = composer.nodeCountOverrides
                    val savedProviderUpdates = composer.providerUpdates
                    composer.nodeCountOverrides = null
                    composer.providerUpdates = null
                    try {
                        composer.reader = reader
                        val savedStartPending = changeWriter.startPending
                        try {
                            changeWriter.startPending = false
                            composer.composeContent(null, null)
                        } finally {
                            changeWriter.startPending = savedStartPending
                        }
                    } finally {
                        composer.reader = savedReader
                        composer.nodeCountOverrides = savedNodeCountOverrides
                        composer.providerUpdates = savedProviderUpdates
                    }
                } finally {
                    changeWriter.changes = savedChanges
                }
            }
        }
    }
}
