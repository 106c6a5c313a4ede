/*
 * Holds shared default scrolling objects and a suspend helper. The helper runs one scroll pass
 * that fills an elapsed float ref, then maps that float through offsetFor into a ScrollOffset.
 */
package app.ads

import geometry.ScrollOffset
import kotlin.jvm.internal.Ref
import scrolling.Dispatcher

object DelayUtils {
    @JvmField
    val defaultHandler = ScrollHandler(1)

    @JvmField
    val scrollDefaults = ScrollDefaults()

    @JvmField
    val flingDefaults = FlingDefaults()

    @JvmField
    val overscrollDefaults = OverscrollDefaults()

    suspend fun MediaController.waitForDuration(kind: Long): ScrollOffset {
        val elapsedTime = Ref.FloatRef()
        scroll(Dispatcher.Default, SuspendTask(this, kind, elapsedTime, null, 0))
        return ScrollOffset(offsetFor(elapsedTime.element))
    }
}
