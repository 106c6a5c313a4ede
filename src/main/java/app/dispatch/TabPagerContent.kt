/*
 * Supplies the body of one pager page. It picks the tab at the page index and remembers a
 * HomeScrollState restored through stateSaver. It then reads that tab's departures and the loading
 * flag from the shared state and passes them, with the select callback and a fill modifier, to
 * v3.a_2.f.
 */
package app.dispatch

import androidx.compose.foundation.layout.FillElement
import app.chart.HomeScrollState
import ui.stoplist.TabItem

class TabPagerContent(
    val items: List<TabItem>,
    val state: DeparturesState,
    val onSelect: (Int) -> Unit
) : Function4<j0.u_2, Int, z0.o_2, Int, Unit> {
    override fun invoke(
        scope: j0.u_2,
        page: Int,
        composer: z0.o_2,
        changed: Int
    ) {
        // page must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[page]
        val inputs = arrayOfNulls<Any>(0)
        val stateSaver = HomeScrollState.stateSaver
        val composerImpl = composer as z0.r_2
        var factory = composerImpl.L()
        // When the slot holds z0.n_2.a, a new factory is created and stored with i0, so later
        // passes reuse the same instance.
        if (factory === z0.n_2.a) {
            factory = androidx.room.v1_2(5)
            composerImpl.i0(factory)
        }
        val homeScrollState = k1.m_2.c(
            inputs,
            stateSaver,
            factory as Function0<*>,
            composerImpl,
            384
        ) as HomeScrollState
        val pagerState = state
        val departures = pagerState.departuresByKey[item.category.key] as jv.b_2?
        val list = departures ?: EmptyDepartures.list
        val loading = pagerState.loading
        val fill: FillElement = androidx.compose.foundation.layout.b_2.c
        v3.a_2.f(
            list,
            loading,
            onSelect,
            homeScrollState,
            fill,
            composer,
            24576
        )
    }
}
