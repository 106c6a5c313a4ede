/*
 * Builds and draws a Coil AsyncImagePainter inside a Compose layout. rememberAsyncImagePainter
 * first picks a size resolver for the request, then validates the request. It then pushes the
 * current loader, request and display settings into one painter that is kept across
 * recompositions. drawContentPainter emits a childless Layout whose modifier clips and draws that
 * painter. validateRequest throws for request data that the painter does not accept.
 */
package app.render

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.util.trace
import coil.compose.AsyncImagePainter
import coil.compose.ContentPainterElement
import coil.request.ImageRequest

object ImagePainters {
    @JvmField
    val painterDefaults = PainterDefaults()

    @Composable
    @JvmStatic
    fun rememberAsyncImagePainter(
        state: ImageOptions,
        modifier: Modifier,
        transform: (AsyncImagePainter.State) -> AsyncImagePainter.State,
        alignment: Alignment,
        contentScale: ContentScale,
    ) {
        val originalRequest = state.request
        // Without an explicit size resolver the request is sized from the layout constraints,
        // or at original size for ContentScale.None.
        val request = if (originalRequest.defined.sizeResolver != null) {
            originalRequest
        } else {
            val sizeResolver = if (contentScale == ContentScale.None) {
                OriginalSizeResolver
            } else {
                // Remembered without keys, so the same resolver instance survives recomposition
                // and the keyed remember below does not rebuild the request.
                remember { ConstraintsSizeResolver() }
            }
            // Keyed on the request and the resolver, so a new sized copy is built only when either
            // of them changes.
            remember(originalRequest, sizeResolver) {
                originalRequest.newBuilder().size(sizeResolver).build()
            }
        }
        val imageLoader = state.imageLoader
        val painter = trace("rememberAsyncImagePainter") {
            val resolvedRequest = requestOf(request)
            validateRequest(resolvedRequest)
            // Created once; later passes reuse this instance, and only the assignments below bring
            // it up to date.
            val painter = remember { AsyncImagePainter(resolvedRequest, imageLoader) }
            painter.transform = transform
            painter.contentScale = contentScale
            painter.filterQuality = FilterQuality.Low
            painter.isPreview = LocalInspectionMode.current
            painter.imageLoader = imageLoader
            painter.request = resolvedRequest
            // Runs after every property has been set, on each pass through this block.
            painter.onRemembered()
            painter
        }
        // Read from the final request, so a ConstraintsSizeResolver that the caller supplied is
        // also chained into the modifier.
        val sizeResolver = request.sizeResolver
        drawContentPainter(
            if (sizeResolver is ConstraintsSizeResolver) modifier.then(sizeResolver) else modifier,
            painter,
            alignment,
            contentScale,
        )
    }

    @Composable
    @JvmStatic
    fun drawContentPainter(
        modifier: Modifier,
        painter: AsyncImagePainter,
        alignment: Alignment,
        contentScale: ContentScale,
    ) {
        // No children: the painter element draws into this node, and clipping comes before it in
        // the chain so oversized content is cut to the bounds.
        Layout(
            modifier = modifier.clipToBounds().then(ContentPainterElement(painter, alignment, contentScale)),
            measurePolicy = PainterMeasurePolicy,
        )
    }

    /**
     * Returns Nothing, so it always throws; for example, "Painter" yields a message that names
     * Painter twice.
     */
    @JvmStatic
    fun unsupportedData(name: String): Nothing {
        val hint = "If you wish to display this $name, use androidx.compose.foundation.Image."
        throw IllegalArgumentException("Unsupported type: $name. $hint")
    }

    /**
     * Checks run in order and the first match throws; it is called on every pass before the
     * painter is touched.
     */
    @JvmStatic
    fun validateRequest(request: ImageRequest) {
        val data = request.data
        if (data is ImageRequest.Builder) {
            throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
        }
        if (data is ImageBitmap) {
            unsupportedData("ImageBitmap")
        }
        if (data is ImageVector) {
            unsupportedData("ImageVector")
        }
        if (data is Painter) {
            unsupportedData("Painter")
        }
        if (request.target != null) {
            throw IllegalArgumentException("request.target must be null.")
        }
    }
}
