/*
 * Keeps pixel and dp rectangles for the screen, root view and ad, using a density read once at
 * construction.
 */
package app.mraid2

import android.content.Context
import android.graphics.Rect
import utils.DisplayUtils
import utils.RectConverter

class ScreenRects(context: Context) {
    val density: Float

    val screenRectPx = Rect()
    val screenRectDp = Rect()
    val rootViewRectPx = Rect()
    val rootViewRectDp = Rect()
    val currentAdRectPx = Rect()

    val currentAdRectDp = Rect()
    val defaultAdRectPx = Rect()
    val defaultAdRectDp = Rect()

    init {
        density = DisplayUtils.getDisplayMetrics(context).density
    }

    /**
     * Returns false and leaves both rects alone when nothing changed; otherwise sets the pixel
     * rect and recomputes its dp copy.
     */
    fun updateScreenRect(rectPx: Rect, rectDp: Rect, l : Int, t : Int, w: Int, h : Int) : Boolean {
        if (rectPx.left == l && rectPx.top == t && rectPx.right - rectPx.left == w && rectPx.bottom - rectPx.top == h)
            return false

        rectPx[l, t, l + w] = t + h
        RectConverter.toDp(rectDp, rectPx, density)
        return true
    }
}
