package app.ui.view

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.annotation.DoNotInline
import androidx.fragment.app.FragmentActivity
import com.lannedor.transport.tallin.R
import timber.log.Timber

// Moved out of ViewCompat (the rest of it needs renamed media types): the transport-coloured background
// that RouteStopListFragment calls as ThemeUtils.applyTransportColor.
@DoNotInline
fun FragmentActivity.setDarkerBackgroundColor(view: View?, colorId: Int) {
    // A null view leaves everything unchanged.
    if (view == null) return

    // A RuntimeException, such as a missing colour resource, is logged rather than thrown.
    try {
        // Проверяем тему
        val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES

        // In night mode colorId is ignored.
        if (isDarkTheme) {
            // В тёмной теме используем стандартный фон
            view.setBackgroundColor(getColor(R.color.color_background))
            return
        }

        // В светлой теме затемняем цвет
        val normalColor = getColor(colorId)
        val red = Color.red(normalColor)
        val green = Color.green(normalColor)
        val blue = Color.blue(normalColor)

        // Each channel keeps 80% and is truncated: 200 becomes 160 and 255 becomes 204.
        val darkeningPercent = 0.20

        // Затемняем каждый компонент цвета
        val newRed = (red - (red * darkeningPercent)).toInt().coerceAtLeast(0)
        val newGreen = (green - (green * darkeningPercent)).toInt().coerceAtLeast(0)
        val newBlue = (blue - (blue * darkeningPercent)).toInt().coerceAtLeast(0)

        // Создаём новый затемнённый цвет с сохранением прозрачности
        val darkenedColor = Color.argb(
            Color.alpha(normalColor),
            newRed,
            newGreen,
            newBlue
        )

        // Устанавливаем затемнённый цвет
        view.setBackgroundColor(darkenedColor)

    } catch (e: RuntimeException) {
        Timber.e(e, "Error setting status bar color")
    }
}
