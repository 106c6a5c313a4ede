/*
 * Emits one Tab per transport type. Each tab is coloured by its type id and marked selected when
 * its index equals the current page number. Clicking a tab launches an animated pager scroll to
 * that index in the caller's scope.
 */
package app.dispatch

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.stoplist.TransportType
import app.transport.theme.TransportColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun TabsContent(
    tabs: List<TransportType>,
    typeColors: TransportColors,
    scope: CoroutineScope,
    pagerState: PagerState,
    selectedPageState: State<Number>
) {
    // The position in tabs is also the pager page index, so tabs must be in page order.
    tabs.forEachIndexed { index, item ->
        val isSelected = selectedPageState.value.toInt() == index

        val typeId = item.type.typeId
        // Used as the container colour of this tab's content.
        val color = typeColors.colorForTypeId(typeId)

        Tab(
            selected = isSelected,
            onClick = {
                scope.launch {
                    // Launched in the coroutine scope because the page animation suspends.
                    pagerState.animateScrollToPage(index)
                }
            },
            modifier = Modifier.height(56.dp),
        ) {
            // TabContent yields composable content, which is invoked at once with this tab's scope
            // and the current composer.
            TabContent(
                item = item,
                containerColor = color,
                selected = isSelected,
                colors = typeColors,
            ).invoke(this, currentComposer, 0)
        }
    }
}
