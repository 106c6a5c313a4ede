/*
 * A two-argument function that does one of four jobs, chosen by kind. Kinds 0, 1 and 2 call one
 * composable each, passing the three stored values and the Composer. They ignore the incoming Int
 * and always pass ChangedFlags.update(1). The three-lambda constructor sets kind 3, which measures
 * a tab row. That branch subcomposes the tabs, gives each an equal share of the width and the
 * tallest intrinsic height, builds their TabPositions, and hands the placement of tabs, indicator
 * and divider to TabRowPlacement.
 */
package app.navigation

import androidx.room.a1_2
import app.chart.HomeItems
import app.ui.model.RouteUi
import comparisons.Comparisons
import kotlin.jvm.internal.u0_2
import lambdas.ComposableLambda
import layout.Measurable
import layout.SubcomposeMeasureScope
import material.TabPosition
import material.TabRowPlacement
import material.TabSizes
import material.TabSlots
import runtime.ChangedFlags
import runtime.Composer
import screens.ScreenContent
import screens.ScreenState
import styles.TextStyleParams
import unit.Constraints
import unit.Dp
import unit.UrlUtils
import kotlin.math.max
import kotlin.math.min

class TabsLambda private constructor(kind: Int, first: Any?, second: Function<*>, third: Any?) :
    Function2<Any, Any, Any> {

    constructor(content: ComposableLambda, indicator: ComposableLambda, divider: ComposableLambda) : this(3, content, indicator, divider)
    /**
     * The unused Int is dropped, and kind passes straight through to the primary constructor.
     */
    constructor(first: Any?, second: Function<*>, third: Any?, unused: Int, kind: Int) : this(
        kind,
        first,
        second,
        third
    )

    val kind: Int = kind
    val first: Any? = first
    val second: Function<*> = second
    val third: Any? = third

    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        0 -> {
            val firstAction = first as Function0<*>
            val secondAction = second as Function0<*>
            val thirdAction = third as Function0<*>
            val composer = p1 as Composer
            // The value is only cast, never used.
            p2 as Int
            a1_2.g(firstAction, secondAction, thirdAction, composer, ChangedFlags.update(1))
            Unit
        }

        1 -> {
            val data = (first as RouteUi)
            val listener = second as Function1<RouteUi, Unit>
            val typography = (third as TextStyleParams)
            val composer = p1 as Composer
            p2 as Int
            HomeItems.RouteTile(data, listener, typography, composer, ChangedFlags.update(1))
            Unit
        }

        2 -> {
            val state = first as ScreenState
            val onDismiss = second as Function1<RouteUi, Unit>
            val typography = (third as TextStyleParams)
            val composer = p1 as Composer
            p2 as Int
            ScreenContent.Content(state, onDismiss, typography, composer, ChangedFlags.update(1))
            Unit
        }

        else -> {
            val content = (first as ComposableLambda)
            val indicator = (second as ComposableLambda)
            val divider = (third as ComposableLambda)
            val layoutScope = (p1 as SubcomposeMeasureScope)
            val constraints = (p2 as Constraints)
            val availableWidth = Constraints.maxWidth(constraints.value)
            val tabMeasurablesList = layoutScope.subcompose(TabSlots.Tabs, content)
            val tabCount = tabMeasurablesList.size
            // rawTabWidth.b holds the per-tab width. The same object is passed to TabRowPlacement.
            val rawTabWidth = u0_2(0)
            if (tabCount > 0) {
                // Integer division drops the remainder: 1080 px over 4 tabs gives 270 each. With
                // no tabs the width stays 0 and the division is skipped.
                rawTabWidth.b = availableWidth / tabCount
            }
            var maxTabRowHeight = 0
            // The row height is the tallest intrinsic height of any tab at the shared tab width.
            for (index in 0 until tabMeasurablesList.size) {
                val measurable = tabMeasurablesList[index] as Measurable
                maxTabRowHeight = max(measurable.maxIntrinsicHeight(rawTabWidth.b), maxTabRowHeight)
            }

            val tabPlaceables = ArrayList<Any?>(tabMeasurablesList.size)
            for (index in 0 until tabMeasurablesList.size) {
                val measurable = tabMeasurablesList[index] as Measurable
                val w_tab = rawTabWidth.b
                // Each tab is measured at exactly the shared width and the row height, so all tabs
                // come out the same size.
                tabPlaceables.add(
                    measurable.measure(
                        Constraints.create(w_tab, w_tab, maxTabRowHeight, maxTabRowHeight),
                    )
                )
            }
            val tabPositions = ArrayList<TabPosition>(tabCount)
            for (index in 0 until tabCount) {
                // The tab's intrinsic width, capped at the tab width and converted to dp, minus
                // twice the horizontal text padding.
                val minTabPadding = layoutScope.toDp(
                    min((tabMeasurablesList[index] as Measurable).maxIntrinsicWidth(maxTabRowHeight), rawTabWidth.b)
                ) - TabSizes.horizontalTextPadding * 2
                // The value is at least 24 dp: a result of 10 dp becomes 24.
                val horizontalCompatibleTabPadding =
                    (Comparisons.maxOf(Dp(minTabPadding), Dp(24f)) as Dp).value
                // Each left edge is the tab width times the index: 90 dp tabs start at 0, 90 and
                // 180.
                tabPositions.add(
                    TabPosition(
                        layoutScope.toDp(rawTabWidth.b) * index,
                        layoutScope.toDp(rawTabWidth.b),
                        horizontalCompatibleTabPadding
                    )
                )
            }

            // The row spans the full maximum width and the tallest tab height.
            UrlUtils.layout(
                layoutScope,
                availableWidth,
                maxTabRowHeight,
                TabRowPlacement(
                    tabPlaceables,
                    layoutScope,
                    indicator,
                    rawTabWidth,
                    constraints,
                    maxTabRowHeight,
                    divider,
                    tabPositions,
                    availableWidth
                )
            )
        }
    }
}
