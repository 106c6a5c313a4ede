package app.mraid2

import android.graphics.Point

/**
 * Lazy log text. For example, point (10, 20) in a 320x50 view gives "SimulateClick: absolute=(10,
 * 20), view=320x50".
 */
class SimulateClickLog(
    private val width: Int,
    private val height: Int,
    private val point: Point,
) : Function0<Any> {
    override fun invoke(): Any {
        return "SimulateClick: absolute=(${point.x}, ${point.y}), view=${width}x$height"
    }
}
