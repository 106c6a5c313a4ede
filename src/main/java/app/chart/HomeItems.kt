/*
 * Route rows and cards for the home screen. Each row or card shows a colored number badge made by
 * NumberLabel. RouteItem places the badge and a one-line name side by side with its own measure
 * and place logic. RouteCard shows just the badge, and RouteTile passes a RouteUi into RouteItem.
 * Both take their colors from LocalTransportColors, and both bind the route into the click
 * callback.
 */
package app.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.transport.theme.LocalTransportColors
import app.ui.model.RouteUi

/**
 * One shape is shared by every badge, so each NumberLabel call reuses it.
 */
private val labelShape = RoundedCornerShape(4.dp)

@Composable
fun RouteItem(
    number: String,
    color: Color,
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalTransportColors.current
    Layout(
        content = {
            NumberLabel(number = number, color = color)
            Text(
                text = name,
                color = colors.listItemTextPrimary,
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable { onClick() }
            .testTag("home_route_item")
    ) { measurables, constraints ->
        // Number label on the left, name in the remaining width; both centered vertically
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // The indices follow the content lambda's order: the badge is emitted first and the name
        // second.
        val label = measurables[0].measure(looseConstraints)
        // The name only gets the width the badge leaves free. For example, a maxWidth of 400px and
        // a 100px badge leave 300px, which the name fills or ellipsizes. If the badge is wider
        // than the row, the limit is clamped to 0.
        val text = measurables[1].measure(
            looseConstraints.copy(maxWidth = (constraints.maxWidth - label.width).coerceAtLeast(0))
        )
        // With unbounded width the row is as wide as its two children together, so it never
        // reports an infinite size.
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else label.width + text.width
        // The height(60.dp) modifier fixes minHeight, so the row normally keeps that height even
        // if its children are shorter.
        val height = maxOf(constraints.minHeight, label.height, text.height)
        layout(width, height) {
            // Each child is centered by splitting the leftover height in half, with integer
            // division. For example, 60 - 35 gives an offset of 17.
            label.placeRelative(0, (height - label.height) / 2)
            text.placeRelative(label.width, (height - text.height) / 2)
        }
    }
}

@Composable
fun NumberLabel(
    number: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val colors = LocalTransportColors.current
    // The badge is always 35dp tall and at least 35dp wide. Longer numbers widen it, and the 4dp
    // padding lies inside the colored background.
    Box(
        modifier = modifier
            .height(35.dp)
            .defaultMinSize(minWidth = 35.dp)
            .background(color, labelShape)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = number,
            color = colors.transportNumberText,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun RouteCard(
    route: RouteUi,
    onClick: (RouteUi) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalTransportColors.current
    // The badge is centered in a box at least 56dp tall. This card uses the same test tag as
    // RouteItem, so tests find either layout under that tag.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 56.dp)
            .clickable { onClick(route) }
            .testTag("home_route_item"),
        contentAlignment = Alignment.Center
    ) {
        NumberLabel(
            number = route.shortName,
            color = colors.colorForTypeId(route.type)
        )
    }
}

@Composable
fun RouteTile(
    route: RouteUi,
    onClick: (RouteUi) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalTransportColors.current
    // The RouteUi is kept in the click lambda, so the caller's handler gets the whole route.
    RouteItem(
        number = route.shortName,
        color = colors.colorForTypeId(route.type),
        name = route.name,
        onClick = { onClick(route) },
        modifier = modifier
    )
}
