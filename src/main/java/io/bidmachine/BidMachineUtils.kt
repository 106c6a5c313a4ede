/*
 * Top-level helpers for ad rendering and SDK plumbing. They cover a rounded-polygon builder that
 * turns vertex coordinates into alternating corner and edge cubic curves, and a Compose countdown
 * ring driven by lifecycle state. They also map ad requests and results to analytics values, merge
 * HTTP headers, convert drawables to bitmaps, and extend a class loader through reflection. Most
 * functions stand alone, but buildRegularPolygon feeds buildRoundedPolygon, toAdUnitFinish reuses
 * toGeneralAdUnitParams, combine relies on isEndToEndHeader, and retryOnFailure reuses
 * executeRequest. The only shared mutable state is the holder in instance, which getInstance
 * creates lazily under instanceLock.
 */
package io.bidmachine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import auction.AdResponseData
import builder.ImageLoaderBuilder
import com.appodeal.ads.AdRequest2
import com.appodeal.ads.AdUnit
import com.appodeal.ads.RequestResult
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.GeneralAdUnitParams
import com.appodeal.ads.analytics.models.WaterfallType
import com.appodeal.ads.ext.asFailure
import com.appodeal.consent.networking.ConsentLoadAction
import com.mbridge.msdk.dycreator.baseview.BaseViewHelpers
import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.internal.publisher.PublisherHelpers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.CreativeType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.TextDefaults
import com.squareup.moshi.HeadersBuilder
import content.AdContentHolder
import content.ContentHolder
import dalvik.system.BaseDexClassLoader
import exceptions.ExceptionHandlers
import extensions.ExtensionsUtil
import geometry.Points
import app.cache.BitmapConfigs
import http.CallFactory
import http.Headers
import httpclient.RequestConfig
import imageloader.ComponentRegistry
import imageloader.RealImageLoader
import imaging.ImageLoaderOptions
import imaging.ImageUtils
import indicator.IndicatorConstants
import io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor
import io.sentry.android.replay.DecorViewReflection
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.logging.Level
import java.util.logging.LogRecord
import kotlin.collections.AbstractMutableMap
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.RenderingLogger
import math.MathHelpers
import org.bidon.sdk.logs.analytic.AdValue
import org.bidon.sdk.logs.analytic.Precision
import reflect.FieldFinder
import rendering.AnchorSide
import request.DefaultRequestOptions
import shapes.CornerFeature
import shapes.CornerRounding
import shapes.CubicBezier
import shapes.EdgeFeature
import shapes.Polygon
import shapes.PolygonVertex
import shapes.ShapeMath
import sizing.Scale
import sizing.Size
import support.SupportHelpers
import timeout.TimeoutSupport
import app.util.Helpers
import window.WindowSdkExtensions

/**
 * Volatile so a thread reading this outside the lock in getInstance sees a holder that another
 * thread fully published inside the lock.
 */
@Volatile
var instance: AdContentHolder? = null

var cachedFlag: Boolean? = null

/**
 * Monitor for the creation step in getInstance; being private, only this file can lock on it.
 */
private val instanceLock = Any()

// Maps a protobuf constraint anchor to the layout anchor side.
fun Anchor?.mapAnchor(): AnchorSide? {
    // A null receiver returns null silently, while an enum value not listed below is logged and
    // also returns null, so callers cannot tell the two cases apart from the result alone.
    return when (val anchor = this) {
        null -> null
        Anchor.ANCHOR_LEFT -> AnchorSide.Left
        Anchor.ANCHOR_RIGHT -> AnchorSide.Right
        Anchor.ANCHOR_TOP -> AnchorSide.Top
        Anchor.ANCHOR_BOTTOM -> AnchorSide.Bottom
        Anchor.ANCHOR_CENTER_X -> AnchorSide.CenterX
        Anchor.ANCHOR_CENTER_Y -> AnchorSide.CenterY
        else -> {
            RenderingLogger.error { "Unsupported anchor value: $anchor" }
            null
        }
    }
}

/**
 * Only invokes content; as a non-inline composable returning Unit, it gives that content its own
 * scope that Compose can recompose separately.
 */
@Composable
fun RestartGroup(content: @Composable () -> Unit) {
    content()
}

/**
 * Vertex index i sits at angle FLOAT_PI / numVertices * 2 * i at the given radius, so 4 vertices
 * get evenly spaced angles starting at 0. The vertices are then rounded with the uniform or
 * per-vertex rounding, and fewer than 3 vertices is rejected by buildRoundedPolygon.
 */
fun buildRegularPolygon(numVertices: Int, radius: Float, rounding: CornerRounding, perVertexRounding: List<CornerRounding>?): Polygon {
    // Interleaved x,y layout with two floats per vertex, the layout buildRoundedPolygon indexes by
    // i * 2 and i * 2 + 1.
    val vertices = FloatArray(numVertices * 2)
    var arrayIndex = 0
    for (index in 0 until numVertices) {
        val vertex = Helpers.plus(
            ShapeMath.radialToCartesian(radius, ShapeMath.FLOAT_PI / numVertices * 2 * index),
            Points.pack(0f, 0f),
        )
        vertices[arrayIndex++] = Helpers.getX(vertex)
        vertices[arrayIndex++] = Helpers.getY(vertex)
    }
    // The center is passed as 0f,0f rather than the Float.MIN_VALUE sentinel, so the polygon's
    // center is the origin instead of the averaged vertices.
    return buildRoundedPolygon(vertices, rounding, perVertexRounding, 0f, 0f)
}

/**
 * Works in phases. It validates the array, wraps each vertex with its two neighbours, and computes
 * per-side scale factors so the cuts of two adjacent corners fit on their shared side. It then
 * builds each corner's cubics and interleaves corner and edge features before settling the center.
 */
fun buildRoundedPolygon(
    vertices: FloatArray,
    rounding: CornerRounding,
    perVertexRounding: List<CornerRounding>?,
    centerX: Float,
    centerY: Float,
): Polygon {
    // Fewer than 6 floats means fewer than three x,y pairs; for example, 4 floats describe only 2
    // vertices and are rejected.
    if (vertices.size < 6) {
        throw IllegalArgumentException("Polygons must have at least 3 vertices")
    }
    if (vertices.size % 2 == 1) {
        throw IllegalArgumentException("The vertices array should have even size")
    }
    // Null means every vertex uses rounding; otherwise the list must hold exactly one entry per
    // vertex, e.g. 4 entries for an 8-float array.
    if (perVertexRounding != null && perVertexRounding.size * 2 != vertices.size) {
        throw IllegalArgumentException("perVertexRounding list should be either null or " + "the same size as the number of vertices (vertices.size / 2)")
    }
    val cornerRoundings = ArrayList<List<CubicBezier>>()
    val vertexCount = vertices.size / 2
    val vertexList = ArrayList<PolygonVertex>()
    for (i in 0 until vertexCount) {
        val vertexRounding = perVertexRounding?.get(i) ?: rounding
        // This is an array offset, not a vertex index; adding vertexCount before subtracting 1
        // keeps it non-negative, so i = 0 with 4 vertices gives (3 % 4) * 2 = 6.
        val previousIndex = (i + vertexCount - 1) % vertexCount * 2
        // Wraps to the first vertex after the last: i = 3 with 4 vertices gives (4 % 4) * 2 = 0.
        val nextIndex = (i + 1) % vertexCount * 2
        vertexList.add(
            PolygonVertex(
                Points.pack(vertices[previousIndex], vertices[previousIndex + 1]),
                Points.pack(vertices[i * 2], vertices[i * 2 + 1]),
                Points.pack(vertices[nextIndex], vertices[nextIndex + 1]),
                vertexRounding,
            ),
        )
    }
    // Yields a (roundCutRatio, cutRatio) pair per side i to i+1. With a side of 10, round cuts
    // summing to 7 and full cuts summing to 12, the round part fits but the cut does not, so the
    // pair is (1, (10 - 7) / (12 - 7) = 0.6). Round cuts summing to 20 on that side give (0.5, 0).
    val sideLengths = (0 until vertexCount).map { i ->
        val nextIndex = (i + 1) % vertexCount
        val roundedCornerSum = vertexList[i].expectedRoundCut + vertexList[nextIndex].expectedRoundCut

        val cutOffSum = vertexList[nextIndex].expectedCut() + vertexList[i].expectedCut()

        val pointX = vertices[i * 2]
        val pointY = vertices[i * 2 + 1]
        val nextPointX = vertices[nextIndex * 2]
        val nextPointY = vertices[nextIndex * 2 + 1]
        val side = pointX - nextPointX
        val side2 = pointY - nextPointY

        val sideSize = sqrt(side2 * side2 + side * side)

        if (roundedCornerSum > sideSize) {
            // Rounded corners are larger than the actual side, lets
            // scale them down to fit
            (sideSize / roundedCornerSum) to 0f
        } else if (cutOffSum > sideSize) {
            // Rounded corners are fine, cutoff is too big, lets scale it down so it fits
            1f to (sideSize - roundedCornerSum) / (cutOffSum - roundedCornerSum)
        } else {
            // Both roundings fit, use them
            1f to 1f
        }
    }

    // Second pass builds each corner's curves from the ratio pairs of the two sides that meet at
    // it.
    for (index in 0 until vertexCount) {
        // Allowed cut on the side before and after this corner
        val allowedCuts = FloatArray(2) { delta ->
            val (roundCutRatio, cutRatio) = sideLengths[(index + vertexCount - 1 + delta) % vertexCount]
            val roundCut = vertexList[index].expectedRoundCut * roundCutRatio
            MathHelpers.adjustedCut(vertexList[index].expectedCut(), vertexList[index].expectedRoundCut, cutRatio, roundCut)
        }
        val corner = vertexList[index]
        val allowedCut0 = allowedCuts[0]
        val allowedCut1 = allowedCuts[1]
        val nextDirection = corner.nextDirection
        val previousDirection = corner.previousDirection
        val cornerRadius = corner.cornerRadius
        val point = corner.point
        // The smaller allowance bounds the round cut on both sides, while smoothing below is still
        // evaluated per side with each side's own allowance.
        val allowedCut = min(allowedCut0, allowedCut1)
        val expectedRoundCut = corner.expectedRoundCut
        val cubics: List<CubicBezier>
        // Values under 0.0001 for the expected cut, the allowance or the radius are treated as a
        // sharp corner, which also keeps the division by expectedRoundCut below away from zero.
        if (!(expectedRoundCut < 0.0001f) && !(allowedCut < 0.0001f) && !(cornerRadius < 0.0001f)) {
            val actualRoundCut = min(allowedCut, expectedRoundCut)
            val actualSmoothing0 = corner.smoothingValue(allowedCut0)
            val actualSmoothing1 = corner.smoothingValue(allowedCut1)
            // The radius shrinks in proportion to the cut; for example, radius 8, expected cut 4
            // and actual cut 2 give actualR 4.
            val actualR = cornerRadius * actualRoundCut / expectedRoundCut
            // The center lies in the direction derived from the summed neighbour directions, at
            // distance sqrt(cut² + r²), the hypotenuse of the right triangle formed by the tangent
            // cut and the radius.
            corner.center = Helpers.plus(
                point,
                Helpers.times(
                    sqrt(actualRoundCut * actualRoundCut + actualR * actualR),
                    Helpers.direction(Helpers.div(2f, Helpers.plus(previousDirection, nextDirection))),
                ),
            )
            // Points on each adjacent edge at distance actualRoundCut from the vertex, passed to
            // both flanking curves.
            val circleIntersection0 = Helpers.plus(point, Helpers.times(actualRoundCut, previousDirection))
            val circleIntersection2 = Helpers.plus(point, Helpers.times(actualRoundCut, nextDirection))
            // flanking0 is built from the previous side toward the arc, while flanking2 is built
            // from the next side toward the arc, so it points the opposite way.
            val flanking0 = PolygonVertex.flankingCurve(
                actualRoundCut, actualSmoothing0, corner.point, corner.previous,
                circleIntersection0, circleIntersection2, corner.center, actualR,
            )
            val flanking2 = PolygonVertex.flankingCurve(
                actualRoundCut, actualSmoothing1, corner.point, corner.next,
                circleIntersection2, circleIntersection0, corner.center, actualR,
            )
            val flanking2Points = flanking2.points
            // Rebuilt with its points reversed (anchor1, then indices 4,5, then 2,3, then 0,1) so
            // it runs from the arc out to the next side, and the corner's three cubics share one
            // direction of travel.
            val reversedFlanking2 = PublisherHelpers.createCubic(
                flanking2.anchor1X(), flanking2.anchor1Y(),
                flanking2Points[4], flanking2Points[5],
                flanking2Points[2], flanking2Points[3],
                flanking2Points[0], flanking2Points[1],
            )

            // Circular arc between the two flanking curves
            val circleCenterX = Helpers.getX(corner.center)
            val circleCenterY = Helpers.getY(corner.center)
            // The arc starts where flanking0 ends and ends where the reversed curve starts, so the
            // three cubics join end to end.
            val startX = flanking0.anchor1X()
            val startY = flanking0.anchor1Y()
            val endX = reversedFlanking2.points[0]
            val endY = reversedFlanking2.points[1]
            val startDx = startX - circleCenterX
            val startDy = startY - circleCenterY
            val startDirection = ShapeMath.directionVector(startDx, startDy)
            val endDx = endX - circleCenterX
            val endDy = endY - circleCenterY
            val endDirection = ShapeMath.directionVector(endDx, endDy)
            // Mapping (x, y) to (-y, x) rotates each unit radius vector by 90 degrees, giving the
            // tangent direction at the arc's start and end.
            val startRotated = Points.pack(-Helpers.getY(startDirection), Helpers.getX(startDirection))
            val endRotated = Points.pack(-Helpers.getY(endDirection), Helpers.getX(endDirection))
            // A non-negative dot product of the start tangent with the end offset means the arc
            // turns the way the tangent points; otherwise the sign below flips the control points.
            val clockwise = Helpers.getY(startRotated) * endDy + Helpers.getX(startRotated) * endDx >= 0f
            val dotProduct = Helpers.dot(startDirection, endDirection)
            // Above 0.999 the endpoints are nearly in the same direction from the center, so a
            // straight cubic with controls at the thirds avoids dividing by the near-zero 1 - dot
            // below.
            val arc = if (dotProduct > 0.999f) {
                PublisherHelpers.createCubic(
                    startX, startY,
                    ShapeMath.interpolate(startX, endX, 0.33333334f), ShapeMath.interpolate(startY, endY, 0.33333334f),
                    ShapeMath.interpolate(startX, endX, 0.6666667f), ShapeMath.interpolate(startY, endY, 0.6666667f),
                    endX, endY,
                )
            } else {
                // With dot = cos θ, the expression below reduces to 4/3 · r · tan(θ/4), the usual
                // control distance for a cubic that approximates a circular arc. For a quarter
                // turn (dot 0) this is (√2 − 1) · 4/3 ≈ 0.552 · r.
                val distance = sqrt(startDy * startDy + startDx * startDx) * 4f / 3f
                val one = 1f
                val oneMinusDot = one - dotProduct
                val adjustedDistance = (sqrt(2 * oneMinusDot) - sqrt(one - dotProduct * dotProduct)) * distance / oneMinusDot *
                    (if (clockwise) 1f else -1f)
                PublisherHelpers.createCubic(
                    startX, startY,
                    Helpers.getX(startRotated) * adjustedDistance + startX,
                    Helpers.getY(startRotated) * adjustedDistance + startY,
                    endX - Helpers.getX(endRotated) * adjustedDistance,
                    endY - Helpers.getY(endRotated) * adjustedDistance,
                    endX, endY,
                )
            }
            // Each rounded corner contributes exactly three cubics in travel order.
            cubics = listOf(flanking0, arc, reversedFlanking2)
        } else {
            // No rounding
            corner.center = point
            val startX = Helpers.getX(point)
            val startY = Helpers.getY(point)
            val endX = Helpers.getX(point)
            val endY = Helpers.getY(point)
            cubics = listOf(
                PublisherHelpers.createCubic(
                    startX, startY,
                    ShapeMath.interpolate(startX, endX, 0.33333334f), ShapeMath.interpolate(startY, endY, 0.33333334f),
                    ShapeMath.interpolate(startX, endX, 0.6666667f), ShapeMath.interpolate(startY, endY, 0.6666667f),
                    endX, endY,
                ),
            )
        }
        cornerRoundings.add(cubics)
    }

    // Corner and edge features alternate
    val features = ArrayList<Any>()
    // The features list ends up as corner 0, edge 0 to 1, corner 1 and so on, two entries per
    // vertex.
    for (i in 0 until vertexCount) {
        val previousIndex = BaseViewHelpers.wrapIndex(i, vertexCount, 1, vertexCount)
        val nextIndex = (i + 1) % vertexCount

        val currentVertex = Points.pack(vertices[i * 2], vertices[i * 2 + 1])
        val previousVertex = Points.pack(vertices[previousIndex * 2], vertices[previousIndex * 2 + 1])
        val nextVertex = Points.pack(vertices[nextIndex * 2], vertices[nextIndex * 2 + 1])
        val toPrevious = Helpers.minus(currentVertex, previousVertex)
        val toNext = Helpers.minus(nextVertex, currentVertex)
        // This is the 2D cross product of the incoming and outgoing edge vectors; only a positive
        // value marks the corner convex, so collinear corners count as not convex.
        val convex = Helpers.getY(toNext) * Helpers.getX(toPrevious) - Helpers.getX(toNext) * Helpers.getY(toPrevious) > 0f

        features.add(
            CornerFeature(
                cornerRoundings[i], currentVertex, vertexList[i].center, convex
            )
        )

        // The edge runs from the end of this corner's last cubic to the start of the next corner's
        // first cubic, as a straight cubic with controls at the thirds.
        val edgeStartX = cornerRoundings[i].last().anchor1X()
        val edgeStartY = cornerRoundings[i].last().anchor1Y()

        val edgeEndX = cornerRoundings[nextIndex].first().points[0]
        val edgeEndY = cornerRoundings[nextIndex].first().points[1]

        val edgeCurve = listOf(
            PublisherHelpers.createCubic(
                edgeStartX, edgeStartY,
                ShapeMath.interpolate(edgeStartX, edgeEndX, 0.33333334f), ShapeMath.interpolate(edgeStartY, edgeEndY, 0.33333334f),
                ShapeMath.interpolate(edgeStartX, edgeEndX, 0.6666667f), ShapeMath.interpolate(edgeStartY, edgeEndY, 0.6666667f),
                edgeEndX, edgeEndY,
            )
        )

        features.add(EdgeFeature(edgeCurve))
    }

    // Float.MIN_VALUE, the smallest positive float, serves as the sentinel for an absent
    // coordinate. In that case the center is the vertex average; for example, the square
    // (0,0),(2,0),(2,2),(0,2) gives (1,1).
    val centerCoordinates = if (centerX == Float.MIN_VALUE || centerY == Float.MIN_VALUE) {
        // Calculate the center of the polygon
        var centerXCoordinate = 0f
        var centerYCoordinate = 0f
        for (i in vertices.indices step 2) {
            centerXCoordinate += vertices[i]
            centerYCoordinate += vertices[i + 1]
        }
        val averageX = centerXCoordinate / (vertices.size / 2f)
        val averageY = centerYCoordinate / (vertices.size / 2f)

        Points.pack(averageX, averageY)
    } else {
        Points.pack(centerX, centerY)
    }

    // The packed long is read with x in the high 32 bits and y in the low 32 bits.
    return Polygon(
        features,
        Float.fromBits((centerCoordinates shr 32).toInt()),
        Float.fromBits((centerCoordinates and 0xffffffffL).toInt()),
    )
}

/**
 * Precache ad units take priority, a request without a parent is Main, and any other request is
 * PostBid with its ancestor count. For example, a request whose parent has a parent with no parent
 * counts 2.
 */
fun AdRequest2.toGeneralAdUnitParams(adUnit: AdUnit?): GeneralAdUnitParams {
    val waterfallType: WaterfallType = if (adUnit != null && adUnit.isPrecache) {
        WaterfallType.Precache
    } else if (parentRequest == null) {
        WaterfallType.Main
    } else {
        var parent = parentRequest
        var bidsCount = 0
        // Counting starts from the parent, so the result is the number of ancestors, never the
        // request itself.
        while (parent != null) {
            parent = parent.parentRequest
            bidsCount++
        }
        WaterfallType.PostBid(bidsCount)
    }
    // adUnit must be non-null by this point; a null unit name becomes an empty string.
    return GeneralAdUnitParams(
        waterfallType,
        type,
        impressionId,
        adUnit!!.status,
        adUnit.adUnitName.orEmpty(),
        adUnit.ecpm,
    )
}

/**
 * Mutates and returns the same event for chaining; the tag is added only when a provider is
 * passed, since lowerCaseEnumName returns null only then.
 */
fun AcmEvent.withCreativeType(creativeType: (() -> CreativeType?)?): AcmEvent {
    val creativeTypeName = creativeType.lowerCaseEnumName()
    if (creativeTypeName != null) {
        addTag("creative_type", creativeTypeName)
    }
    return this
}

/**
 * Runs loadAction on the IO dispatcher, bounded by timeoutMs. Because withTimeout sits inside
 * runCatching, a timeout or any thrown exception comes back as a failed Result instead of
 * propagating.
 */
suspend fun ConsentLoadAction.executeRequest(): Result<Unit> =
    withContext(Dispatchers.IO) {
        runCatching {
            withTimeout(timeoutMs.toLong()) {
                loadAction()
            }
        }
    }

/**
 * Retries at most once and returns the retry's own result; stage appears only in the log. Without
 * an action or with retries disabled, the original error is returned as a failure.
 */
suspend fun retryOnFailure(stage: String, action: ConsentLoadAction?, error: Throwable): Result<Unit> {
    return if (action != null && action.options.isRetryEnabled) {
        Helpers.log("[FileRequest] - Applying retry logic (Failed at $stage)", null)
        action.executeRequest()
    } else {
        error.asFailure()
    }
}

/**
 * A null provider gives null, and a provider returning null gives "unknown". Otherwise the enum
 * name is lowercased with Locale.ROOT so the device locale cannot change letters, turning a
 * constant named ABC into "abc".
 */
fun (() -> CreativeType?)?.lowerCaseEnumName(): String? {
    if (this == null) {
        return null
    }
    return this.invoke()?.name?.lowercase(Locale.ROOT) ?: "UNKNOWN".lowercase(Locale.ROOT)
}

/**
 * Shows the label text next to a ring whose arc animates to the fraction derived from secondsLeft
 * and totalSeconds. It calls onTimerFinish once the zero value's animation completes, and stops
 * the animation whenever the lifecycle leaves the resumed state.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ShowCountdownTimer(
    color: Color,
    textColor: Color,
    modifier: Modifier,
    strokeWidth: Float = 5f,
    size: Dp,
    onTimerFinish: () -> Unit,
    customTimerString: String,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    totalSeconds: UInt,
    secondsLeft: UInt,
) {
    // Holds the measured box size that the circle radius is computed from during drawing.
    val timerSize = remember { mutableStateOf(IntSize.Zero) }
    // Keyed by lifecycleOwner, so a new owner starts out as resumed again.
    val isResumed = remember(lifecycleOwner) { mutableStateOf(true) }
    val lastSecondsLeft = rememberSaveable { mutableStateOf(secondsLeft.toInt()) }
    // The initial value is set once; later changes go only through animateTo.
    val progress = remember { Animatable(Helpers.progressFraction(secondsLeft, totalSeconds)) }

    // Restarts on each new secondsLeft, cancelling any running animation. Since animateTo suspends
    // until it finishes, onTimerFinish runs only after the final animation completes.
    LaunchedEffect(secondsLeft) {
        lastSecondsLeft.value = secondsLeft.toInt()
        progress.animateTo(Helpers.progressFraction(secondsLeft, totalSeconds))
        if (secondsLeft == 0u) {
            onTimerFinish()
        }
    }

    // stop() freezes the arc at its current value; becoming resumed again does not restart the
    // animation, only the next secondsLeft change does.
    LaunchedEffect(isResumed.value) {
        if (!isResumed.value) {
            progress.stop()
        }
    }

    DisposableEffect(lifecycleOwner) {
        // Only ON_RESUME targets a state at least RESUMED; pause, stop and destroy events all set
        // false.
        val observer = LifecycleEventObserver { _, event ->
            isResumed.value = event.targetState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the owner changes or the composable leaves keeps stale
        // observers off the old lifecycle.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = customTimerString.replace("[SECONDS_LEFT]", secondsLeft.toString()),
            modifier = Modifier.semantics { invisibleToUser() },
            color = textColor,
            fontSize = TextDefaults.countdownFontSize,
            textAlign = TextAlign.Start,
            maxLines = 2,
        )

        Box(
            modifier = Modifier
                .size(size)
                .width(IntrinsicSize.Max)
                .onSizeChanged { timerSize.value = it }
                .background(Color.Black.copy(alpha = 0.9f), CircleShape)
                .semantics { invisibleToUser() },
            contentAlignment = Alignment.Center,
        ) {
            Canvas(Modifier.fillMaxSize()) {
                drawCircle(
                    color = textColor,
                    radius = timerSize.value.width / 2f - strokeWidth,
                    style = Stroke(width = strokeWidth),
                )
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = 360f * progress.value,
                    useCenter = false,
                    style = Stroke(width = strokeWidth),
                )
            }
        }
    }
}

/**
 * Sets only the request timeout, to timeoutMs, through the timeout configuration block.
 */
fun RequestConfig.applyTimeout(timeoutMs: Long) {
    TimeoutSupport.configure(this) { timeoutOptions ->
        timeoutOptions.requestTimeoutMillis = timeoutMs
    }
}

/**
 * java.util.logging levels above INFO (WARNING, SEVERE) map to WARN, INFO maps to INFO, and lower
 * ones (CONFIG, FINE and below) map to DEBUG.
 */
fun LogRecord.toLogSeverity(): Int = when {
    level.intValue() > Level.INFO.intValue() -> Log.WARN
    level.intValue() == Level.INFO.intValue() -> Log.INFO
    else -> Log.DEBUG
}

/**
 * The price is divided by 1000, so 2.5 becomes 0.0025; a null receiver reports 0.
 */
fun AdResponseData?.toAdValue(): AdValue {
    return AdValue(
        (if (this != null) (this as BidInfo).price else 0.0) / 1000.0,
        "USD",
        Precision.Precise
    )
}

/**
 * Each listed result maps to the event result of the same name; any other value is reported as
 * NOFILL.
 */
fun AdRequest2.toAdUnitFinish(
    adUnit: AdUnit
): AdUnitsEvent.AdUnitFinish {
    val generalParams = toGeneralAdUnitParams(adUnit)
    val result = when (adUnit.requestResult) {
        RequestResult.SUCCESSFUL -> AdUnitsEvent.AdUnitFinish.Result.SUCCESSFUL
        RequestResult.NOFILL -> AdUnitsEvent.AdUnitFinish.Result.NOFILL
        RequestResult.TIMEOUTREACHED -> AdUnitsEvent.AdUnitFinish.Result.TIMEOUTREACHED
        RequestResult.EXCEPTION -> AdUnitsEvent.AdUnitFinish.Result.EXCEPTION
        RequestResult.UNDEFINEDADAPTER -> AdUnitsEvent.AdUnitFinish.Result.UNDEFINEDADAPTER
        RequestResult.INCORRECTADUNIT -> AdUnitsEvent.AdUnitFinish.Result.INCORRECTADUNIT
        RequestResult.INVALIDASSETS -> AdUnitsEvent.AdUnitFinish.Result.INVALIDASSETS
        RequestResult.UNRECOGNIZED -> AdUnitsEvent.AdUnitFinish.Result.UNRECOGNIZED
        RequestResult.CANCELED -> AdUnitsEvent.AdUnitFinish.Result.CANCELED
        RequestResult.INCORRECTCREATIVE -> AdUnitsEvent.AdUnitFinish.Result.INCORRECTCREATIVE
        else -> {
            AdUnitsEvent.AdUnitFinish.Result.NOFILL
        }
    }
    return AdUnitsEvent.AdUnitFinish(
        generalParams,
        result
    )
}

/**
 * Stored headers come first and are overlaid by other. Warning values starting with "1" are
 * dropped, and a stored end-to-end header is replaced when other also has it. Content-Length,
 * Content-Encoding and Content-Type always come from the stored side, and other's hop-by-hop
 * headers are never added; for example, ETag "a" overlaid by ETag "b" yields "b".
 */
fun Headers.combine(other: Headers): Headers {
    val cached = this
    return HeadersBuilder(1).apply {
        for (i in 0 until cached.size) {
            val fieldName = cached.name(i)
            val value = cached.value(i)
            if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
                continue
            }
            if (!"Content-Length".equals(fieldName, ignoreCase = true) && !"Content-Encoding".equals(fieldName, ignoreCase = true) && !"Content-Type".equals(
                    fieldName,
                    ignoreCase = true
                ) && isEndToEndHeader(fieldName) && other.get(fieldName) != null
            ) {
                continue
            }
            addLenient(fieldName, value)
        }
        for (i in 0 until other.size) {
            val fieldName = other.name(i)
            if (!"Content-Length".equals(fieldName, ignoreCase = true) && !"Content-Encoding".equals(fieldName, ignoreCase = true) && !"Content-Type".equals(
                    fieldName,
                    ignoreCase = true
                ) && isEndToEndHeader(fieldName)
            ) {
                addLenient(fieldName, other.value(i))
            }
        }
    }.build()
}

/**
 * The fast path returns the drawable's own bitmap when its config matches the wanted one and
 * either an inexact size is allowed or the size multiplier is exactly 1.0. Otherwise the drawable
 * is drawn into a new bitmap of the scaled size.
 */
fun Drawable.toBitmap(
    config: Bitmap.Config?,
    size: Size,
    scale: Scale,
    allowInexactSize: Boolean,
): Bitmap {
    // Fast path for bitmap drawables.
    if (this is BitmapDrawable) {
        val bitmap = bitmap
        // Null or hardware configs are replaced with ARGB_8888 because a software Canvas cannot
        // draw into a hardware bitmap; the same rule picks outConfig below.
        if (bitmap.config == (if (config != null && !BitmapConfigs.isHardware(config)) config else Bitmap.Config.ARGB_8888)) {
            if (allowInexactSize) {
                return bitmap
            }
            val multiplier = SupportHelpers.computeSizeMultiplier(
                bitmap.width,
                bitmap.height,
                if (size == Size.ORIGINAL) bitmap.width else ImageUtils.toPx(size.width, scale),
                if (size == Size.ORIGINAL) bitmap.height else ImageUtils.toPx(size.height, scale),
                scale
            )
            if (multiplier == 1.0) {
                return bitmap
            }
        }
    }

    // Work on a mutated drawable.
    val drawable = mutate()

    // Find the pixel dimensions of the source drawable.
    val srcWidth = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
    // Drawables without an intrinsic size report a non-positive value, which falls back to 512
    // pixels.
    val dstWidth = if (srcWidth > 0) srcWidth else 512
    val srcHeight = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight
    val dstHeight = if (srcHeight > 0) srcHeight else 512

    // Compute the multiplier which will be used to fit the bitmap within the pixel size.
    val multiplier = SupportHelpers.computeSizeMultiplier(
        dstWidth,
        dstHeight,
        if (size == Size.ORIGINAL) dstWidth else ImageUtils.toPx(size.width, scale),
        if (size == Size.ORIGINAL) dstHeight else ImageUtils.toPx(size.height, scale),
        scale,
    )
    // Rounded to whole pixels; for example, 512 with a multiplier of 0.5 gives 256.
    val dstScaledWidth = (dstWidth * multiplier).roundToInt()
    val dstScaledHeight = (multiplier * dstHeight).roundToInt()

    // Create the bitmap with the target dimensions.
    val outConfig = if (config == null || BitmapConfigs.isHardware(config)) Bitmap.Config.ARGB_8888 else config
    val outBitmap = Bitmap.createBitmap(dstScaledWidth, dstScaledHeight, outConfig)

    // Draw the drawable onto a new bitmap with the correct pixel dimensions.
    val oldBounds = drawable.bounds
    val oldLeft = oldBounds.left
    val oldTop = oldBounds.top
    val oldRight = oldBounds.right
    val oldBottom = oldBounds.bottom
    drawable.setBounds(0, 0, dstScaledWidth, dstScaledHeight)
    drawable.draw(Canvas(outBitmap))
    drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return outBitmap
}

/**
 * Memory cache, disk cache and call factory are wrapped in lazy, so each is created on first use.
 * The component registry starts with every list empty.
 */
fun createImageLoader(context: Context): RealImageLoader {
    val builder = ImageLoaderBuilder(context, 27)
    return RealImageLoader(
        builder.context as Context,
        builder.defaults as DefaultRequestOptions,
        lazy { builder.createMemoryCache() },
        lazy { builder.createDiskCache() },
        lazy { CallFactory() },
        ComponentRegistry(
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList()
        ),
        builder.options as ImageLoaderOptions,
    )
}

/**
 * The sizes must match, and every entry of otherMap must be found in thisMap. A null value needs
 * containsKey to tell a missing key from a key mapped to null, so {a=null} against {b=null} is
 * false.
 */
fun mapEquals(thisMap: AbstractMutableMap<Any?, Any?>, otherMap: Map<Any?, Any?>): Boolean {
    // Different sizes return false.
    if (thisMap.size != otherMap.size) return false
    for (entry in otherMap.entries) {
        val value = thisMap[entry.key]
        val isInCurrentMap = if (value != null) {
            value == entry.value
        } else {
            entry.value == null && thisMap.containsKey(entry.key)
        }
        if (!isInCurrentMap) {
            return false
        }
    }
    return true
}

/**
 * Double-checked creation: the volatile field is read once without locking, then re-read inside
 * the lock, so two racing callers still end up with one holder.
 */
fun getInstance(): ContentHolder {
    val alreadyCreatedInstance = instance

    if (alreadyCreatedInstance == null) {
        return synchronized(instanceLock) {
            val instance2 = instance

            if (instance2 == null) {
                val createdInstance = AdContentHolder()
                instance = createdInstance
                createdInstance
            } else {
                instance2
            }
        }
    }

    return alreadyCreatedInstance
}

/**
 * extensionVersion is read from the vendor API level once, when the extensions object is created.
 */
fun createWindowExtensions(): WindowSdkExtensions {
    return WindowSdkExtensions().apply {
        extensionVersion = ExtensionsUtil.safeVendorApiLevel()
    }
}

/**
 * Returns View.LAYOUT_DIRECTION_RTL for right-to-left locales such as Arabic and
 * View.LAYOUT_DIRECTION_LTR otherwise.
 */
fun Locale.layoutDirectionOf(): Int {
    val locale = this
    return TextUtils.getLayoutDirectionFromLocale(locale)
}

fun loadConstants() {
    // Reads the field so that its class gets initialized.
    val loading = IndicatorConstants.value
}

/**
 * Returns null unless the reflectively looked-up decor view class exists, the root view is an
 * instance of it, and its window field was found.
 */
fun View.findWindow(): Window? {
    val maybeDecorView = rootView

    val decorViewClass = DecorViewReflection.decorViewClass.value
    if (decorViewClass != null && decorViewClass.isInstance(maybeDecorView)) {
        val windowField = DecorViewReflection.windowField.value
        if (windowField != null) {
            return windowField.get(maybeDecorView) as Window
        }
    }
    return null
}

/**
 * Hands the exception to each platform handler in turn, and any handler throwing
 * ExceptionSuccessfullyProcessed ends processing. Other handler failures go to the thread's
 * uncaught handler and the loop continues. Finally the context is attached as a suppressed
 * diagnostic and the exception is reported to the current thread's uncaught handler.
 */
fun CoroutineContext.handleCoroutineException(e: Throwable) {
    val context = this
    val exception = e

    // Pass the exception to every platform exception handler
    for (handler in ExceptionHandlers.platformHandlers) {
        try {
            handler.handleException(context, exception)
        } catch (processed: ExceptionSuccessfullyProcessed) {
            return
        } catch (t: Throwable) {
            // A handler rethrowing the same exception passes it on unchanged; any other failure is
            // wrapped with the original attached as suppressed.
            val result = if (exception === t) {
                exception
            } else {
                RuntimeException("Exception while trying to handle coroutine exception", t).also {
                    it.addSuppressed(exception)
                }
            }
            Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, result) }
        }
    }
    try {
        // Failures while attaching the diagnostic are swallowed so the final uncaught report below
        // still runs.
        exception.addSuppressed(DiagnosticCoroutineContextException(context))
    } catch (t: Throwable) {
        // Suppress this exception and continue
    }
    Thread.currentThread().let { it.uncaughtExceptionHandler.uncaughtException(it, exception) }
}

/**
 * Hashes the entry set, which for Java collections is the sum of key-hash XOR value-hash per
 * entry, so maps that mapEquals treats as equal hash alike.
 */
fun mapHashCode(map: AbstractMutableMap<Any?, Any?>): Int {
    return map.entries.hashCode()
}

// Appends the given dex files to the class loader's path list.
fun BaseDexClassLoader.installDexElements(dexFiles: ArrayList<File>, optimizedDirectory: File) {
    // Reads the loader's private pathList field by reflection; every later step works on that
    // object.
    val pathList = FieldFinder.findField(this, "pathList").get(this)
    val suppressedExceptions: ArrayList<IOException> = arrayListOf()
    // Copied so makeDexElements receives its own list rather than the caller's.
    val files = ArrayList(dexFiles)
    val parameterTypes = arrayOf<Class<*>>(ArrayList::class.java, File::class.java, ArrayList::class.java)
    var clazz: Class<*>? = pathList.javaClass
    // Walks up from the runtime class until one declares makeDexElements(ArrayList, File,
    // ArrayList); a NoSuchMethodException just moves to the superclass.
    while (clazz != null) {
        val makeDexElements = try {
            clazz.getDeclaredMethod("makeDexElements", *parameterTypes).also {
                if (!it.isAccessible) {
                    it.isAccessible = true
                }
            }
        } catch (e: NoSuchMethodException) {
            clazz = clazz.superclass
            continue
        }
        // New elements are appended after the existing ones, so entries already in dexElements
        // stay first in the array.
        val newElements = makeDexElements.invoke(pathList, files, optimizedDirectory, suppressedExceptions) as Array<Any?>
        val dexElementsField = FieldFinder.findField(pathList, "dexElements")
        val originalElements = dexElementsField.get(pathList) as Array<Any?>
        val combinedElements = java.lang.reflect.Array.newInstance(
            originalElements.javaClass.componentType,
            originalElements.size + newElements.size,
        ) as Array<Any?>
        System.arraycopy(originalElements, 0, combinedElements, 0, originalElements.size)
        System.arraycopy(newElements, 0, combinedElements, originalElements.size, newElements.size)
        dexElementsField.set(pathList, combinedElements)
        // The new elements are already installed at this point. Collected IOExceptions are logged
        // and stored ahead of any existing suppressed ones, and the method still throws, with the
        // first of them as the cause.
        if (suppressedExceptions.size > 0) {
            for (e in suppressedExceptions) {
                Log.w("MultiDex", "Exception in makeDexElement", e)
            }
            val suppressedExceptionsField = FieldFinder.findField(pathList, "dexElementsSuppressedExceptions")
            val dexElementsSuppressedExceptions = suppressedExceptionsField.get(pathList) as Array<IOException>?
            val combined: Array<IOException?>
            if (dexElementsSuppressedExceptions == null) {
                combined = suppressedExceptions.toArray(arrayOfNulls<IOException>(suppressedExceptions.size))
            } else {
                combined = arrayOfNulls(suppressedExceptions.size + dexElementsSuppressedExceptions.size)
                suppressedExceptions.toArray(combined)
                System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size, dexElementsSuppressedExceptions.size)
            }
            suppressedExceptionsField.set(pathList, combined)
            val ioException = IOException("I/O exception during makeDexElement")
            ioException.initCause(suppressedExceptions[0])
            throw ioException
        }
        // Returns after the first class that declares the method, so superclasses are not
        // consulted again.
        return
    }
    // Reached only when no class in the chain declares the method.
    throw NoSuchMethodException(
        "Method makeDexElements with parameters " + Arrays.asList(*parameterTypes).toString() +
            " not found in " + pathList.javaClass.toString()
    )
}

/**
 * Case-insensitive; it returns false only for the eight connection-level names listed, so
 * "keep-alive" gives false and "ETag" gives true.
 */
fun isEndToEndHeader(name: String): Boolean = (
    !"Connection".equals(name, ignoreCase = true) &&
        !"Keep-Alive".equals(name, ignoreCase = true) &&
        !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
        !"Proxy-Authorization".equals(name, ignoreCase = true) &&
        !"TE".equals(name, ignoreCase = true) &&
        !"Trailers".equals(name, ignoreCase = true) &&
        !"Transfer-Encoding".equals(name, ignoreCase = true) &&
        !"Upgrade".equals(name, ignoreCase = true)
    )
