/*
 * One three-argument function that does one of three jobs, chosen by kind. Kind 0 measures a tab
 * indicator whose width and left edge follow the pager position in the ScrollViewModel. Kind 1
 * resolves a typeface for a SpanStyle and applies it to a range of a Spannable. Any other kind
 * decides the end offset of a pager fling from the drag, the page offset and a fling direction.
 */
package app.navigation

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.room.a1_2
import app.transport.paging.PagerDefaults
import app.transport.paging.ScrollViewModel
import fling.FlingDirection
import font.FontFamilyResolver
import font.FontWeight
import font.TypefaceResult
import foundation.Orientation
import io.sentry.config.a_2
import layout.MeasureScope
import layout.Measurable
import material.TabPosition
import paragraph.ParagraphIntrinsics
import paragraph.TypefaceDirtyTracker
import paragraph.TypefaceResolver
import ranges.RangeUtils
import snapping.PagerSnapUtils
import spans.TypefaceSpan
import text.SpanStyle
import unit.Constraints
import unit.LayoutDirection
import unit.UrlUtils
import kotlin.math.abs
import kotlin.math.min

class MultiCaseFunction3(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (kind) {
        0 -> {
            val model = (first as ScrollViewModel)
            val stops = (second as List<TabPosition>)
            val measureScope = (p1 as MeasureScope)
            val measurable = (p2 as Measurable)
            val constraints = (p3 as Constraints)
            // The page is clamped to the stop list, so any page past the last tab uses the last
            // tab's stop.
            val index = RangeUtils.clamp(model.positionState.currentPage(), 0, stops.lastIndex)
            val currentStop = stops[index]
            val previousStop = stops.getOrNull(index - 1)
            val nextStop = stops.getOrNull(index + 1)
            val progress = model.positionState.currentPageOffsetFraction()
            // A positive progress pairs the current stop with the next stop. A negative progress
            // pairs it with the previous stop and passes -progress, so the amount stays positive.
            // If progress is zero, or there is no neighbor on that side, the current stop's width
            // and left are used unchanged.
            val (fraction, offset) =
                if (progress > 0 && nextStop != null) {
                    a1_2.G(
                        currentStop.width,
                        nextStop.width,
                        progress
                    ) to a1_2.G(
                        currentStop.left,
                        nextStop.left,
                        progress
                    )
                } else if (progress < 0 && previousStop != null) {
                    a1_2.G(
                        currentStop.width,
                        previousStop.width,
                        -progress
                    ) to a1_2.G(
                        currentStop.left,
                        previousStop.left,
                        -progress
                    )
                } else {
                    currentStop.width to currentStop.left
                }
            // Carries the width and left offset into DispatchFunction, which places the measured
            // indicator.
            val indicatorSpec = IndicatorSpec(fraction, offset)
            // The rounded width is passed as both the minimum and maximum width of the copied
            // constraints.
            val measuredPx = measureScope.roundToPx(fraction)
            val placeable = measurable.measure(
                Constraints.copy(
                    measuredPx,
                    constraints.value,
                    measuredPx,
                    0,
                    0,
                    12
                )
            )
            // The layout takes the full maximum width when the incoming width is bounded, and
            // otherwise the indicator's own width.
            UrlUtils.layout(
                measureScope,
                if (Constraints.hasBoundedWidth(constraints.value)) Constraints.maxWidth(constraints.value) else placeable.width,
                placeable.height,
                DispatchFunction(1, placeable, indicatorSpec),
            )
        }

        1 -> {
            val spannable = (first as Spannable)
            val dummyFontState = second as TypefaceResolver
            val fontInfo = p1 as SpanStyle
            val startIndex = p2 as Int
            val endIndex = p3 as Int
            val fontFamily = fontInfo.fontFamily
            // Attributes missing from the SpanStyle fall back to fixed defaults before resolution.
            val fontWeight = fontInfo.fontWeight ?: FontWeight.Normal
            val fontStyle = fontInfo.fontStyle?.value ?: 0
            val fontSynthesis = fontInfo.fontSynthesis?.value ?: 65535
            val intrinsics = dummyFontState.intrinsics as ParagraphIntrinsics
            val result = (intrinsics.fontFamilyResolver as FontFamilyResolver)
                .resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
            val typeface: Typeface =
                if (result !is TypefaceResult) {
                    // Keep the non-final result so later font loads can be tracked
                    TypefaceDirtyTracker(result, intrinsics.resolvedTypefaces)
                        .also { intrinsics.resolvedTypefaces = it }
                        .typeface()
                } else {
                    result.value as Typeface
                }
            // With exclusive-exclusive flags, text inserted exactly at startIndex or endIndex does
            // not take the typeface.
            spannable.setSpan(
                TypefaceSpan(typeface, 1),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            Unit
        }

        else -> {
            val model = (first as ScrollViewModel)
            val isLeftToRight = second as LayoutDirection
            val dragAmount = p1 as Float
            var endOffset = p2 as Float
            val startOffset = p3 as Float
            val toNext = PagerSnapUtils.isScrollingForward(model, dragAmount)
            // In a horizontal layout that is not left-to-right, the forward direction is reversed.
            val findNext =
                if (model.layoutInfo().orientation != Orientation.Vertical && isLeftToRight != LayoutDirection.Ltr) !toNext else toNext
            val n = model.layoutInfo().pageSize
            // A page size of 0 gives 0 instead of dividing by zero.
            val offsetPercentage =
                if (n == 0) 0f else PagerSnapUtils.dragOffset(model) / n
            // Keeps only the fractional part and its sign: 2.3 gives 0.3, and -1.7 gives -0.7.
            val pagePartSeen = offsetPercentage - offsetPercentage.toInt()
            val direction = FlingDirection.calculate(dragAmount, model.paddingValues)
            // In this branch, startOffset replaces endOffset in three cases. The first is when
            // more than half of a page is seen and findNext holds. The second is when the offset
            // reaches the threshold (the smaller of the padding in px and half a page, divided by
            // the page size with spacing) and findNext does not hold. The third is when
            // |endOffset| is at least |startOffset|. For example, a pagePartSeen of 0.6 with
            // findNext true uses startOffset.
            if (a_2.s(direction, 0)) {
                if (
                    if (abs(pagePartSeen) > .5f) findNext
                    else if (abs(offsetPercentage) >= abs(
                            min(
                                model.paddingValues.toPx(PagerDefaults.FPadding),
                                model.pageSizeWithSpacing() / 2f
                            ) / model.pageSizeWithSpacing(),
                        )
                    ) !findNext
                    else !(abs(endOffset) < abs(startOffset))
                ) {
                    endOffset = startOffset
                }
            } else if (!a_2.s(direction, 1)) {
                if (!a_2.s(direction, 2)) {
                    endOffset = 0f
                }
            } else {
                endOffset = startOffset
            }
            endOffset
        }
    }
}
