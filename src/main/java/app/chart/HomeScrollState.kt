/*
 * Groups one list scroll state and one grid scroll state, with a shared saver value built by
 * helpers outside this code.
 */
package app.chart

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import app.common.MetricWriterLambda

internal class HomeScrollState(
    val listState: LazyListState,
    val gridState: LazyGridState
) {
    companion object {
        val stateSaver = k1.m_2.b(
            MetricWriterLambda(12),
            com.startapp.sdk.components.e_2(1)
        )
    }
}
