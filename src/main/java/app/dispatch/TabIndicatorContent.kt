/*
 * Draws the tab row's indicator in the colour of the selected transport type. The selected page
 * number is turned into an index into tabs, and that tab's type id is looked up in the colour
 * palette. The indicator's placement is derived from the pager state and the tab positions.
 */
package app.dispatch

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ui.stoplist.TransportType
import app.transport.theme.TransportColors

@Composable
fun TabIndicatorContent(
    tabPositions: List<TabPosition>,
    tabs: List<TransportType>,
    typeColors: TransportColors,
    pagerState: PagerState,
    selectedPageState: State<Number>
) {
    // While the tab row reports no positions, nothing is drawn.
    if (tabPositions.isNotEmpty()) {
        // toInt truncates any Number, so a value of 1.7 would select tab 1.
        val selectedIndex = selectedPageState.value.toInt()
        // The index must be valid for tabs, since it is used directly.
        val selectedTypeId = tabs[selectedIndex].type.typeId
        val selectedColor = typeColors.colorForTypeId(selectedTypeId)

        TabRowDefaults.SecondaryIndicator(
            modifier = y9.f_2.O(pagerState, tabPositions),
            color = selectedColor,
        )
    }
}
