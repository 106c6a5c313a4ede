/*
 * Gathers small Android helpers that call newer platform APIs or pick between old and new ones by
 * API level. Most are inline extensions that wrap a single framework call. The larger one,
 * setDarkerBackgroundColor, sets a view's background from the theme. In a dark theme it uses a
 * fixed colour; in a light one it uses a 20% darker copy of a resource colour.
 */
package app.ui.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorSpace
import android.os.Build
import android.os.Bundle
import android.view.SurfaceView
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.annotation.DoNotInline
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lannedor.transport.tallin.R

object ViewCompat {

    /* Needs v1.c_2/d_2 (media colour info), which the first commit lacks:
    inline fun c_2.toColorSpace(): ColorSpace? {
        return when (this) {
            // Only d_2.v and d_2.w map to a colour space; every other value gives null.
            d_2.v -> ColorSpace.get(ColorSpace.Named.BT2020_HLG)
            d_2.w -> ColorSpace.get(ColorSpace.Named.BT2020_PQ)
            else -> null
        }
    } */

    @DoNotInline
    inline fun AppCompatActivity.overrideTransition(enter: Int, exit: Int) {
        // From API 34 the same animations are set for both opening and closing; older versions use
        // the single deprecated pending-transition call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enter, exit)
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enter, exit)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(enter, exit)
        }
    }

    @DoNotInline
    inline fun getMinimumFlingVelocity(conf: ViewConfiguration, deviceId: Int, axis: Int, source: Int): Int {
        // This overload takes a device, axis and input source and exists only from API 34.
        return conf.getScaledMinimumFlingVelocity(deviceId, axis, source)
    }

    @DoNotInline
    inline fun getMaximumFlingVelocity(conf: ViewConfiguration, deviceId: Int, axis: Int, source: Int): Int {
        return conf.getScaledMaximumFlingVelocity(deviceId, axis, source)
    }


    @DoNotInline
    inline fun getAxisVelocity(tracker: VelocityTracker, axis: Int): Float =
        tracker.getAxisVelocity(axis)


    @DoNotInline
    inline fun SurfaceView.setSurfaceLifecycleDefault() {
        // The surface's lifecycle then follows the view's window attachment rather than its
        // visibility; this call needs API 34.
        setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT)
    }

    @DoNotInline
    inline fun intentToBundle(intent: Intent?): Bundle {
        // A null intent yields an empty bundle. The URI is stored first, so an extra named "_uri"
        // replaces it when putAll runs.
        return Bundle().apply {
            intent?.data?.let {
                putParcelable("_uri", it)
            }
            intent?.extras?.let {
                putAll(it)
            }
        }
    }

    @DoNotInline
    fun TextView.setLineHeight(unit: Int, lineHeight: Float) {
        // The TextView member takes precedence over this extension, so the call does not recurse.
        setLineHeight(unit, lineHeight)
    }

    @DoNotInline
    fun FragmentActivity.setDarkerBackgroundColor(view: View?, colorId: Int) {
        // A null view leaves everything unchanged.
        if (view == null) return

        try {
            // Проверяем тему
            val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES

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

            // Each channel keeps 80% of its value, truncated: a red of 101 becomes 80.8, so 80.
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
            // An unknown colour id makes getColor throw a RuntimeException, which is logged
            // instead of crashing.
            timber.log.Timber.e(e, "Error setting status bar color")
        }
    }

    @DoNotInline
    inline fun AccessibilityEvent.setDataSensitive(sensitive: Boolean) {
        // This property exists only from API 34.
        isAccessibilityDataSensitive = sensitive
    }

    @DoNotInline
    inline fun AppCompatActivity.setEdgeToEdgeBars() {
        val window = window
        // With decor fitting off, content is laid out behind the status and navigation bars, which
        // are then made fully transparent.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
        window.setStatusBarColor(Color.TRANSPARENT)
        window.setNavigationBarColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up this stops the system drawing a contrast scrim behind the
            // transparent navigation bar.
            window.isNavigationBarContrastEnforced = false
        }
    }
}
