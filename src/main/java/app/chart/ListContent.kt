/*
 * Fills a lazy list or a lazy grid with routes, chosen by kind. Each entry is keyed by route id so
 * that items keep their identity when the data changes.
 */
package app.chart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import app.collections.ProductDetailsList
import app.ui.model.RouteUi

/**
 * Because the scope is typed Any, the caller must pass a grid scope when kind is 0 and a list
 * scope otherwise.
 */
internal class ListContent(
    private val items: ProductDetailsList,
    private val itemContent: (RouteUi) -> Unit,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(scope: Any) {
        when (kind) {
            // Grid of number tiles
            0 -> {
                // If the scope does not match kind, this cast throws a ClassCastException.
                val lazyGridScope = scope as LazyGridScope
                lazyGridScope.items(items, key = { it.id }) { route ->
                    RouteCard(route = route, onClick = itemContent)
                }
            }
            // List of rows with the route name
            else -> {
                // Any kind other than 0 falls through to this branch and renders full rows with
                // names.
                val lazyListScope = scope as LazyListScope
                lazyListScope.items(items, key = { it.id }) { route ->
                    RouteTile(route = route, onClick = itemContent)
                }
            }
        }
    }
}
