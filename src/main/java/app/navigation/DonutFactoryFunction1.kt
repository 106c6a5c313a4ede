/*
 * One function object that does one of two jobs, chosen by kind. Kind 0 comes from the textColor
 * constructor and builds a styled DonutProgressView from a Context. Kind 1 comes from the (state,
 * key1) constructor and schedules nested prefetches on a NestedPrefetchScope, starting at the
 * stored index.
 */
package app.navigation

import android.content.Context
import lazylist.ListScrollState
import prefetch.NestedPrefetchScope
import snapshots.Snapshots
import ui.stoplist.DonutProgressView

class DonutFactoryFunction1 private constructor(val kind: Int, val value: Int) :
    Function1<Any?, Any?> {

    constructor(textColor: Int) : this(0, textColor)
    constructor(state: ListScrollState, key1: Int) : this(1, key1)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val context = (p1 as Context)
            DonutProgressView(context).apply {
                setShowText(true)
                setStartingDegree(-90)
                setFinishedStrokeColor(context.getColor(com.lannedor.transport.tallin.R.color.waiting_donut_finished))
                setUnfinishedStrokeColor(context.getColor(com.lannedor.transport.tallin.R.color.waiting_donut_unfinished))
                setTextColor(value)
                // Scales the 36 base size by the font scale, so a scaledDensity of 2 gives a text
                // size of 72.
                setTextSize(36f * context.resources.displayMetrics.scaledDensity)
            }
        }

        else -> {
            val scope = (p1 as NestedPrefetchScope)
            val snapshot = Snapshots.currentThreadSnapshot()
            val observer = snapshot?.readObserver()
            Snapshots.restoreNonObservable(snapshot, Snapshots.makeCurrentNonObservable(snapshot), observer)
            // -1 means no explicit count was requested; prefetch two items then
            repeat(if (scope.nestedPrefetchItemCount() == -1) 2 else scope.nestedPrefetchItemCount()) {
                // Indices are consecutive from value: with value 5 and the default count, indices
                // 5 and 6 are prefetched.
                scope.schedulePrefetch(value + it)
            }
        }
    }
}
