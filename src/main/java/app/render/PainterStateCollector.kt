/*
 * Forwards each AsyncImagePainter state that a flow emits into the painter through updateState.
 */
package app.render

import coil.compose.AsyncImagePainter
import kotlinx.coroutines.flow.FlowCollector

class PainterStateCollector(
    val painter: AsyncImagePainter,
) : FlowCollector<AsyncImagePainter.State> {
    override suspend fun emit(value: AsyncImagePainter.State) {
        painter.updateState(value)
    }
}
