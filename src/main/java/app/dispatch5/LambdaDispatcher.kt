/*
 * Routes many unrelated one-argument callbacks through a single Function1 implementation. The
 * caseIndex chosen at construction selects a branch in invoke, which casts capturedValue and the
 * argument to the types that branch expects and then runs it. Branches forward to static helpers,
 * complete or cancel jobs according to a completion cause, read favorite stops with a two-pass SQL
 * query, attach listeners to link annotations, set progress semantics, and build cached border
 * drawing for a node. Each instance carries only capturedValue; the border branch also writes to
 * the captured node's cache. Any caseIndex outside 0–28 falls into the border branch.
 */
package app.dispatch5

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas

import media.exo.MediaUtils

import animation.AnimationFrame
import animation.DefaultSettingsHolder
import animation.SqlBindArgs

import border.BorderCache
import border.BorderDrawNode
import border.BorderGeometry
import border.RectBorderDraw
import border.RoundRectBorderDraw

import callbacks.DrawCallback

import com.lannedor.transport.data.FavoriteStopFull
import com.inmobi.media.Be
import com.inmobi.media.J2
import com.inmobi.media.Lf
import com.inmobi.media.W
import com.inmobi.media.Z5
import com.inmobi.media.a2_2
import com.inmobi.media.e6_2
import com.inmobi.media.ke_2
import com.inmobi.media.nf_2
import com.inmobi.media.pb_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.inmobi.media.qb_2
import com.inmobi.media.v5_2
import com.inmobi.media.v7_2
import com.inmobi.media.wk_2

import app.dispatch2.DispatchLambda

import drawcache.DrawCacheScope

import drawscope.CanvasDrawer
import drawscope.DrawingScope
import drawscope.FillStyle
import drawscope.StrokeStyle

import app.transport.db.FavoriteStopDaoImpl

import geometry.RoundedBounds
import geometry.SizeMath

import graphics.BitmapConfigBox
import graphics.BitmapConversions
import graphics.BitmapImage
import graphics.BlendTint
import graphics.CanvasWrapper
import graphics.GraphicsBase
import graphics.PathFactory
import graphics.PathOutline
import graphics.RectOutline
import graphics.RoundedOutline
import graphics.SolidBrush
import graphics.ViewSize

import httpclient.ClientConfigScope
import app.transit.RequestLifecyclePlugin

import app.http.HttpRequestBuilder

import io.bidmachine.CustomParams
import io.bidmachine.TargetingParams

import jobs.CompletableTask
import jobs.CoroutineJob
import jobs.Disposer
import jobs.FailureState
import jobs.JobCancellation
import jobs.TransportHeaders

import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import maps.CompactMap

import material.HostDialog
import material.OverlayState
import material.ProgressSource
import material.ReportingFlowTask

import org.bidon.sdk.adapter.AdAuctionParamSource
import org.bidon.sdk.ads.banner.BannerFormat
import org.bidon.sdk.auction.ext.ExtKt
import org.bidon.sdk.auction.models.AdUnit
import org.bidon.sdk.auction.models.AuctionResponse
import org.bidon.sdk.databinders.adapters.AdaptersBinder
import org.bidon.sdk.utils.di.DI
import org.bidon.sdk.utils.di.SimpleDiScope
import org.bidon.sdk.utils.json.JsonObjectBuilder
import org.json.JSONObject

import app.util2.MiscUtils

import runtime.MutableValueHolder
import runtime.ObservableState

import shapes.RoundRectChecks

import sizes.SizeConversions

import spans.FloatSpan

import app.sqlite.SqlConnection
import app.sqlite.SqlStatement

import sync.LockWaiter
import sync.SuspendLock

import text.AnnotatedRange
import text.ArcToAbsolute
import text.ClickableLink
import text.LinkAnnotationBase
import text.LinkListener

import transform.TransformOps

import app.semantics.MathUtils
import uikit.MraidView
import uikit.SemanticKeys
import uikit.VerticalToAbsolute

import units.DpCompare

/**
 * Both fields are fixed at construction. Nothing checks that caseIndex matches the runtime type of
 * capturedValue until invoke casts it, and a mismatch surfaces there as a cast exception.
 */
class LambdaDispatcher(@JvmField val capturedValue: Any?, @JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Builds an instance for case 28, so each invoke calls release(null) on the given lock and
     * returns Unit.
     */
    constructor(lock: SuspendLock, waiter: LockWaiter) : this(lock, 28)

    /**
     * Returns whatever the selected branch yields: a helper's result, Unit for side-effect
     * branches, a list of rows, a possibly replaced range, or a draw result. A null argument in a
     * branch that casts it to a non-null type throws at that cast.
     */
    override operator fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            // Cases 0 through 9 each pass the cast receiver and argument straight to a static
            // a(...) and return its result; they differ only in the cast types.
            0 ->
                Z5.a(capturedValue as Z5, argument as JSONObject)
            1 ->
                a2_2.a(capturedValue as a2_2, argument as e6_2)
            2 ->
                ke_2.a(capturedValue as Be, argument as Short)
            3 ->
                nf_2.a(capturedValue as nf_2, argument as Throwable)
            4 ->
                pb_2.a(capturedValue as qb_2, argument as W)
            5 ->
                pi_2.a(capturedValue as pi_2, argument as Boolean)
            6 ->
                qa_2.a(capturedValue as qa_2, argument as e6_2)
            7 ->
                v5_2.a(capturedValue as v5_2, argument as Throwable)
            8 ->
                v7_2.a(capturedValue as Lf, argument as pi_2)
            9 ->
                wk_2.a(capturedValue as wk_2, argument as J2)
            10 -> {
                // Case 10 collects the floor price, timeout, activity, banner format and adUnit
                // from the auction source. It also derives the custom and targeting params from
                // the adUnit's extra JSON.
                val adapter: MediaUtils = capturedValue as MediaUtils
                val source = argument as AdAuctionParamSource
                val extra: JSONObject? = source.adUnit.extra
                val pricefloor: Double = source.adUnit.pricefloor
                val timeout: Long = source.adUnit.timeout
                val activity: Activity = source.activity
                val bannerFormat: BannerFormat = source.bannerFormat
                val adUnit: AdUnit = source.adUnit
                val customParams: CustomParams = MediaUtils.buildCustomParams(extra)
                val targetingParams: TargetingParams = MediaUtils.buildTargetingParams(extra)
                // payload and placement are null only when extra is null, because the safe call
                // skips optString.
                val payload: String? = extra?.optString("payload")
                val placement: String? = extra?.optString("placement")
                // The newly built object is this branch's result; nothing in it is taken from the
                // captured adapter.
                org.bidon.bidmachine.a_2(pricefloor, adUnit, activity, bannerFormat, timeout, customParams, targetingParams, payload, placement)
            }
            // Cases 11 to 13 forward to static helpers and return their results unchanged.
            11 ->
                ExtKt.a(capturedValue as AuctionResponse, argument as AdUnit)
            12 ->
                AdaptersBinder.a(capturedValue as AdaptersBinder, argument as JsonObjectBuilder)
            13 ->
                DI.Q(capturedValue as Context, argument as SimpleDiScope)
            // Case 14 runs the captured installer against the client config scope. It returns Unit
            // whatever the installer does.
            14 -> {
                val installer = capturedValue as com.moloco.sdk.internal.http.a_2
                val builder = argument as ClientConfigScope
                installer.invoke(builder)
                Unit
            }
            15 -> {
                (capturedValue as CompletableTask).complete()
                Unit
            }
            // Case 16 mirrors the end of the engine job onto the parent transport. A non-null
            // cause cancels the parent with the message "Engine failed" and that cause, and a null
            // cause completes it normally. A log line is written in both cases before the parent
            // is touched.
            16 -> {
                val parentTransportHeaders: TransportHeaders = capturedValue as TransportHeaders
                val cause: Throwable? = argument as Throwable?
                if (cause != null) {
                    RequestLifecyclePlugin.LOGGER.info("Cancelling request because engine Job failed with error: $cause")
                    JobCancellation.cancel(parentTransportHeaders, "Engine failed", cause)
                } else {
                    RequestLifecyclePlugin.LOGGER.info("Cancelling request because engine Job completed")
                    parentTransportHeaders.complete()
                }
                Unit
            }
            17 -> {
                (capturedValue as Disposer).dispose()
                Unit
            }
            18 -> {
                // The request's executionContext must be set before this runs, since both outcomes
                // dereference it with !!. A null cause completes it, and any other cause finishes
                // it with a FailureState that carries the cause.
                val job: TransportHeaders? = (capturedValue as HttpRequestBuilder).executionContext
                val cause: Throwable? = argument as Throwable?
                if (cause == null) job!!.complete()
                else job!!.finishWith(FailureState(false, cause))
                Unit
            }
            // Case 19 cancels the captured job with no cause.
            19 -> {
                (capturedValue as CoroutineJob).cancel(null)
                Unit
            }
            20 -> {
                val dao: FavoriteStopDaoImpl = capturedValue as FavoriteStopDaoImpl
                val connection: SqlConnection = argument as SqlConnection
                val statement: SqlStatement = connection.prepareStatement("SELECT * FROM stop_favorites")
                try {
                    val routeIdColumn: Int = androidx.room.a1_2.C(statement, "routeId")
                    val stopIdColumn: Int = androidx.room.a1_2.C(statement, "stopId")
                    val directionColumn: Int = androidx.room.a1_2.C(statement, "isDirectionAB")
                    val routes: CompactMap<String, kotlin.collections.MutableList<String>> = CompactMap(0)
                    val stops: CompactMap<String, kotlin.collections.MutableList<String>> = CompactMap(0)
                    // First pass collects the keys of the related rows to load
                    while (statement.step()) {
                        val routeId: String = statement.getString(routeIdColumn)
                        if (!routes.containsKey(routeId)) {
                            routes.put(routeId, kotlin.collections.ArrayList<String>())
                        }
                        val stopId: String = statement.getString(stopIdColumn)
                        if (!stops.containsKey(stopId)) {
                            stops.put(stopId, kotlin.collections.ArrayList<String>())
                        }
                    }
                    // reset rewinds the statement so that the second loop reads the same rows
                    // again. Between the passes, fillRoutes and fillStops receive the key maps, so
                    // whatever they add to the lists is what the result rows carry.
                    statement.reset()
                    dao.fillRoutes(connection, routes)
                    dao.fillStops(connection, stops)
                    val list: kotlin.collections.ArrayList<FavoriteStopFull> = kotlin.collections.ArrayList<FavoriteStopFull>()
                    while (statement.step()) {
                        val routeId: String = statement.getString(routeIdColumn)
                        val stopId: String = statement.getString(stopIdColumn)
                        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
                        val isDirectionAB: Boolean = statement.getLong(directionColumn).toInt() != 0
                        // Every key was inserted during the first pass over these same rows, so
                        // getValue finds it. Rows that share a routeId or stopId get the same list
                        // instance, not a copy.
                        val routeList: kotlin.collections.MutableList<String> = routes.getValue(statement.getString(routeIdColumn)) as kotlin.collections.MutableList<String>
                        val stopList: kotlin.collections.MutableList<String> = stops.getValue(statement.getString(stopIdColumn)) as kotlin.collections.MutableList<String>
                        list.add(FavoriteStopFull(routeId, stopId, isDirectionAB, routeList, stopList))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            // Case 21 reads the packed value held by the state and compares it with the UNSET
            // sentinel. When it is unset, nothing is drawn and the branch still returns Unit.
            // Otherwise the whole scope is filled with that color.
            21 -> {
                val state = capturedValue as ObservableState
                val drawScope: DrawingScope = argument as DrawingScope
                val color: Long = (state.value as ViewSize).packed
                if (!ViewSize.areEqual(color, ViewSize.UNSET)) {
                    MathUtils.fillRect(drawScope, color, 0L, 0f, null, 126)
                }
                Unit
            }
            // Case 22 shows the dialog first and then returns the helper's result for that dialog
            // with the argument 4.
            22 -> {
                val dialog: Dialog = capturedValue as HostDialog
                dialog.show()
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2(dialog, 4)
            }
            // Case 23 gives the captured listener to link annotations that have none. An
            // annotation that already has a listener, or is of another type, leaves the range as
            // it was. Both checks test the original annotation, and a match produces a new range
            // through copyWith rather than changing the old one.
            23 -> {
                val listener = capturedValue as LinkListener
                var range: AnnotatedRange = argument as AnnotatedRange
                val annotation = range.item as LinkAnnotationBase
                if (annotation is ArcToAbsolute) {
                    if (annotation.listener == null) {
                        range = AnnotatedRange.copyWith(range, ArcToAbsolute(annotation.target, listener), 0, 14)
                    }
                }
                if (annotation is ClickableLink) {
                    if (annotation.listener == null) {
                        range = AnnotatedRange.copyWith(range, ClickableLink(annotation.tag, listener), 0, 14)
                    }
                }
                range
            }
            // Cases 24 and 26 return the same static helper's result, called with different
            // captured values and arguments.
            24 ->
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2(capturedValue as OverlayState, 5)
            // Case 25 calls the captured two-argument function with the frame's current state
            // value and the frame's raw value converted by the default settings' converter. The
            // function's own result is dropped and Unit is returned.
            25 -> {
                val function = capturedValue as (Any?, Any?) -> Any?
                val defaults = DefaultSettingsHolder.DEFAULTS
                val frame = argument as AnimationFrame
                function.invoke((frame.state as MutableValueHolder).value, defaults.convert.invoke(frame.rawValue))
                Unit
            }
            26 ->
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2(capturedValue as SqlBindArgs, 6)
            // Case 27 adds a progress range only when the current progress is above 0. The range
            // pairs that value with a FloatSpan of 1f. At 0 or below, the receiver is left
            // untouched.
            27 -> {
                val progress = capturedValue as ProgressSource
                val receiver = argument as VerticalToAbsolute
                if (progress.current() > 0f) {
                    val rangeInfo = MraidView(progress.current(), FloatSpan(1f))
                    receiver.put(SemanticKeys.PROGRESS_RANGE, rangeInfo)
                }
                Unit
            }
            // Case 28 is the case used by the secondary constructor; it releases the captured lock
            // with a null owner.
            28 -> {
                (capturedValue as SuspendLock).release(null)
                Unit
            }
            else -> {
                // Every remaining index is handled here: it builds the cached drawing of the
                // captured node's border for the target's size, density and layout direction.
                val node = capturedValue as BorderDrawNode
                val cacheScope = argument as DrawCacheScope
                // Border drawing goes ahead only when density times width is not negative and the
                // smaller target side is positive. Otherwise the result comes from
                // ReportingFlowTask(18).
                val width: Float = node.borderWidth
                val result: Any?
                if (cacheScope.getDensity() * width >= 0.0f && SizeMath.minDimension(cacheScope.target.size()) > 0.0f) {
                    // A width equal to zero becomes a 1px stroke. Any other width is rounded up to
                    // whole pixels, so density 2.5 and width 1.5 give 3.75 and then 4px.
                    val strokePx: Float = if (DpCompare.areEqual(node.borderWidth, 0.0f)) {
                        1.0f
                    } else {
                        Math.ceil((cacheScope.getDensity() * node.borderWidth).toDouble()).toFloat()
                    }
                    // Example: a 10x6 target has a minSide of 6 and a cap of ceil(3) = 3, so a 4px
                    // stroke shrinks to 3.
                    val minSide: Float = SizeMath.minDimension(cacheScope.target.size())
                    // Stroke never gets wider than half of the smaller side
                    val strokeWidth: Float = Math.min(strokePx, Math.ceil((minSide / 2.0f).toDouble()).toFloat())
                    // A stroke is centered on its line, so placing the line halfStroke inside each
                    // edge keeps the full stroke within the target. topLeft packs halfStroke as x
                    // in the high 32 bits and as y in the low 32 bits.
                    val halfStroke: Float = strokeWidth / 2.0f
                    val topLeft: Long = (java.lang.Float.floatToRawIntBits(halfStroke).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(halfStroke).toLong() and 0xffffffffL)
                    // The size is unpacked the same way, with width from the high bits and height
                    // from the low bits. A 100x40 target with a 4px stroke yields a 96x36 border
                    // rect that starts at (2, 2).
                    val insetWidth: Float = java.lang.Float.intBitsToFloat((cacheScope.target.size() shr 32).toInt()) - strokeWidth
                    val insetHeight: Float = java.lang.Float.intBitsToFloat((cacheScope.target.size() and 0xffffffffL).toInt()) - strokeWidth
                    val borderSize: Long = (java.lang.Float.floatToRawIntBits(insetWidth).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(insetHeight).toLong() and 0xffffffffL)
                    // With a 7px smaller side, the cap is ceil(3.5) = 4, so doubledStroke is 8.
                    // Since 8 > 7, fillArea is true; with a 6px side and a 3px stroke it stays
                    // false.
                    val doubledStroke: Float = strokeWidth * 2.0f
                    // The stroke covers the whole shape, so it is filled instead
                    val fillArea: Boolean = doubledStroke > SizeMath.minDimension(cacheScope.target.size())
                    // The shape produces one of three outline kinds, each handled below. Any other
                    // kind ends in NoWhenBranchMatchedException.
                    val outline = node.shape.createOutline(cacheScope.target.size(), cacheScope.target.getLayoutDirection(), cacheScope)
                    // A path outline is either filled directly when the stroke covers the shape,
                    // or rendered into a cached offscreen bitmap that is then drawn at the path
                    // bounds.
                    if (outline is PathOutline) {
                        val brush = node.brush
                        val pathOutline = outline
                        val outlinePath = pathOutline.path
                        if (fillArea) {
                            result = cacheScope.drawWith(DispatchLambda(23, pathOutline, brush))
                        } else {
                            val tint: BlendTint?
                            val configCode: Int
                            // A solid brush makes the bitmap drawing use a tint of the brush color
                            // at full alpha, together with configCode 1. Any other brush gets no
                            // tint and configCode 0. configCode is the config requested for a
                            // newly created bitmap.
                            if (brush is SolidBrush) {
                                val tintColor = ViewSize.withAlpha(1.0f, brush.color)
                                tint = BlendTint(tintColor, 5)
                                configCode = 1
                            } else {
                                tint = null
                                configCode = 0
                            }
                            val pathBounds = outlinePath.bounds()
                            val top: Float = pathBounds.top
                            val left: Float = pathBounds.left
                            // The cache and its path are created lazily on the node and reused on
                            // later draws. reset discards the previous contents of the path before
                            // it is rebuilt.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            // The rectangle of the path bounds is combined with the outline path,
                            // and the result is drawn later under a slight scale.
                            MiscUtils.addRect(borderPath, pathBounds)
                            borderPath.combine(borderPath, outlinePath, 0)
                            val ref = Ref.ObjectRef<Any?>()
                            // Bitmap dimensions are the bounds' width and height rounded up and
                            // packed with width in the high bits. For example, bounds from 0.5 to
                            // 10.2 give a width of 10.
                            val bitmapSize: Long = (Math.ceil((pathBounds.right - left).toDouble()).toFloat().toInt().toLong() shl 32) or
                                (Math.ceil((pathBounds.bottom - top).toDouble()).toFloat().toInt().toLong() and 0xffffffffL)
                            val borderCache = node.cache!!
                            val cachedImage = borderCache.image
                            val cachedCanvas = borderCache.canvas
                            val existingConfig: BitmapConfigBox? = if (cachedImage != null) {
                                val config = cachedImage.bitmap.config!!
                                BitmapConfigBox(BitmapConversions.configCode(config))
                            } else {
                                null
                            }
                            var configBox: BitmapConfigBox? = null
                            val configMatches: Int
                            // A cached bitmap whose config code is 0 always counts as matching.
                            // For any other code, the match holds only when it equals configCode,
                            // and with no cached bitmap it fails. Example: a cached code of 1 with
                            // a solid brush matches, but the same bitmap with a gradient brush
                            // does not.
                            if (existingConfig == null || existingConfig.value != 0) {
                                if (cachedImage != null) {
                                    val config = cachedImage.bitmap.config!!
                                    configBox = BitmapConfigBox(BitmapConversions.configCode(config))
                                }
                                configMatches = if (!MathUtils.isPresent(configBox) || configCode != configBox!!.value) 0 else 1
                            } else {
                                configMatches = 1
                            }
                            // The cached bitmap is reused while it is large enough and of the same config
                            val image: BitmapImage
                            val canvas: CanvasWrapper
                            // Reuse requires a cached bitmap and canvas, a target no larger than
                            // the bitmap in either dimension, and a config match. Failing any of
                            // these allocates a new bitmap of bitmapSize and replaces the cached
                            // bitmap and canvas.
                            if (cachedImage != null && cachedCanvas != null &&
                                !(java.lang.Float.intBitsToFloat((cacheScope.target.size() shr 32).toInt()) > cachedImage.bitmap.width) &&
                                !(java.lang.Float.intBitsToFloat((cacheScope.target.size() and 0xffffffffL).toInt()) > cachedImage.bitmap.height) &&
                                configMatches != 0
                            ) {
                                image = cachedImage
                                canvas = cachedCanvas
                            } else {
                                image = GraphicsBase.createBitmap((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), configCode)
                                borderCache.image = image
                                canvas = CanvasWrapper()
                                canvas.nativeCanvas = Canvas(BitmapConversions.toBitmap(image))
                                borderCache.canvas = canvas
                            }
                            // One drawer is kept per cache and created on first use.
                            var drawer = borderCache.drawScope
                            if (drawer == null) {
                                drawer = CanvasDrawer()
                                borderCache.drawScope = drawer
                            }
                            val drawContext = drawer.context
                            val params = drawer.params
                            val drawSize: Long = SizeConversions.toSize(bitmapSize)
                            val layoutDirection = cacheScope.target.getLayoutDirection()
                            // The drawer's density, direction, canvas and size are saved and then
                            // pointed at this scope and the bitmap's canvas. The saved values are
                            // written back after drawing, so the shared drawer returns to its
                            // previous state.
                            val previousDensity = params.density
                            val previousDirection = params.direction
                            val previousCanvas = params.canvas
                            val previousSize = params.size
                            params.density = cacheScope
                            params.direction = layoutDirection
                            params.canvas = canvas
                            params.size = drawSize
                            canvas.save()
                            // The full draw size is filled with ViewSize.BASE before the border is
                            // drawn.
                            MathUtils.fillRect(drawer, ViewSize.BASE, drawSize, 0.0f, null, 58)
                            // Translating by the negated bounds origin maps the path bounds onto
                            // the bitmap's origin. Bounds at left 2 and top 3 shift everything by
                            // (-2, -3).
                            val offsetX: Float = -left
                            val offsetY: Float = -top
                            (drawContext.b as TransformOps).translate(offsetX, offsetY)
                            try {
                                // The outline is stroked at twice the border width. Because a
                                // stroke is centered on its line, the band reaches strokeWidth on
                                // each side of the outline.
                                MathUtils.fillPath(drawer, pathOutline.path, brush, 0.0f, StrokeStyle(0, 0, doubledStroke, 0.0f, 30), 52)
                                val contextWidth: Float = java.lang.Float.intBitsToFloat((drawContext.h() shr 32).toInt())
                                // Each scale factor grows the drawing by one pixel overall around
                                // the center. A 100px context width gives 101 / 100 = 1.01.
                                val scaleX: Float = (contextWidth + 1.0f) / java.lang.Float.intBitsToFloat((drawContext.h() shr 32).toInt())
                                val scaleY: Float = (java.lang.Float.intBitsToFloat((drawContext.h() and 0xffffffffL).toInt()) + 1.0f) /
                                    java.lang.Float.intBitsToFloat((drawContext.h() and 0xffffffffL).toInt())
                                val pivot: Long = drawer.center()
                                val savedSize: Long = drawContext.h()
                                // The scale is applied only inside this save/restore pair. The
                                // context size is put back afterwards, and the outer finally
                                // undoes the translation even if a draw throws.
                                drawContext.g().save()
                                try {
                                    (drawContext.b as TransformOps).scale(scaleX, scaleY, pivot)
                                    MathUtils.fillPath(drawer, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.g().restore()
                                    drawContext.u(savedSize)
                                }
                            } finally {
                                (drawContext.b as TransformOps).translate(-offsetX, -offsetY)
                            }
                            canvas.restore()
                            params.density = previousDensity
                            params.direction = previousDirection
                            params.canvas = previousCanvas
                            params.size = previousSize
                            // prepareToDraw is the Android Bitmap hint to build its drawing
                            // caches. The image is then handed through ref to the callback, which
                            // draws it at pathBounds with the tint.
                            image.bitmap.prepareToDraw()
                            ref.element = image
                            result = cacheScope.drawWith(DrawCallback(pathBounds, ref, bitmapSize, tint, 1))
                        }
                    } else if (outline is RoundedOutline) {
                        // A simple round rect is drawn directly from its top-left radius, the
                        // inset rect and the stroke style. Any other round rect is turned into a
                        // cached path instead.
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        if (RoundRectChecks.isSimple(roundRect)) {
                            val topLeftRadius: Long = roundRect.topLeftCorner
                            val stroke = StrokeStyle(0, 0, strokeWidth, 0.0f, 30)
                            result = cacheScope.drawWith(RoundRectBorderDraw(fillArea, brush, topLeftRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                        } else {
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            MiscUtils.addRoundRect(borderPath, roundRect)
                            // When the band is not filled, an inner round rect inset by the stroke
                            // on every side is combined with the outer one. A 100x40 rect with a
                            // 4px stroke gives an inner rect from 4 to 96 by 4 to 36. Each corner
                            // radius is passed through BorderGeometry.shrinkRadius with the stroke
                            // width.
                            if (!fillArea) {
                                val innerPath = PathFactory.create()
                                val innerRight: Float = roundRect.width() - strokeWidth
                                val innerBottom: Float = roundRect.height() - strokeWidth
                                val topLeftInner: Long = BorderGeometry.shrinkRadius(strokeWidth, roundRect.topLeftCorner)
                                val topRightInner: Long = BorderGeometry.shrinkRadius(strokeWidth, roundRect.topRightCorner)
                                val bottomLeftInner: Long = BorderGeometry.shrinkRadius(strokeWidth, roundRect.bottomLeftCorner)
                                val bottomRightInner: Long = BorderGeometry.shrinkRadius(strokeWidth, roundRect.bottomRightCorner)
                                MiscUtils.addRoundRect(
                                    innerPath,
                                    RoundedBounds(strokeWidth, strokeWidth, innerRight, innerBottom, topLeftInner, topRightInner, bottomRightInner, bottomLeftInner)
                                )
                                borderPath.combine(borderPath, innerPath, 0)
                            }
                            result = cacheScope.drawWith(DispatchLambda(22, borderPath, brush))
                        }
                    } else {
                        // A rect outline fills the whole target from the origin when fillArea is
                        // true. Otherwise it strokes the rect inset by halfStroke, using the
                        // reduced borderSize.
                        if (outline !is RectOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        val rectTopLeft: Long = if (fillArea) 0L else topLeft
                        val rectSize: Long = if (fillArea) cacheScope.target.size() else borderSize
                        val style = if (fillArea) FillStyle.DEFAULT else StrokeStyle(0, 0, strokeWidth, 0.0f, 30)
                        result = cacheScope.drawWith(RectBorderDraw(brush, rectTopLeft, rectSize, style))
                    }
                } else {
                    result = cacheScope.drawWith(ReportingFlowTask(18))
                }
                // This is the draw result from whichever outline path ran, or the
                // ReportingFlowTask result when the size check failed.
                result
            }
        }
    }
}
