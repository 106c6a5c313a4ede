/*
 * Puts one icon in the button's right-hand compound slot. Bitmap icons are rescaled to fit a 24dp
 * square and every icon is tinted with a resource color. Other drawables keep their size, and null
 * clears the slot.
 */
package app.ui.listeners

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.Button
import androidx.core.graphics.scale
import app.ui.utils.dpToPx
import io.bidmachine.rendering.R
import kotlin.math.min

class ActionIconButton(context: Context) : Button(context) {

    fun setActionIcon(drawable: Drawable?) {
        val iconTintColor = context.getColor(R.color.bm_privacy_button_icon_color)
        val d = drawable?.let { d ->
            if (d is BitmapDrawable) {
                val bitmap = d.bitmap
                val requiredSize = 24f.dpToPx(context)
                val w = bitmap.width
                val h = bitmap.height
                // Scaling keeps the aspect ratio so the larger side fills the square; e.g. where
                // 24dp is 72px, a 144x96 bitmap gets min(0.5, 0.75) = 0.5 and becomes 72x48.
                if (w != requiredSize || h != requiredSize) {
                    val scaleFactor =
                        min(requiredSize / w.toFloat(), requiredSize / h.toFloat())
                    BitmapDrawable(
                        context.resources,
                        bitmap.scale((w.toFloat() * scaleFactor).toInt(), (h.toFloat() * scaleFactor).toInt())
                    )
                } else {
                    d
                }
            } else {
                d
            }
        }?.mutate()?.apply {
            // mutate() comes before tinting so the tint is not shared with other drawables built
            // from the same constant state.
            setTint(iconTintColor)
        }
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            d,
            null
        )
    }
}
