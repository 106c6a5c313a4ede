/*
 * Four static methods, each taking an IndicatorAnimator plus a color int or scale float. Every
 * body is empty, so the animator is never touched.
 */
package app.indicator;

import com.yandex.div.internal.widget.indicator.animations.IndicatorAnimator;

public abstract class IndicatorAnimatorHelper {

    public static void setSelectedColor(IndicatorAnimator animator, int color) {
        // no-op
    }

    public static void setUnselectedColor(IndicatorAnimator animator, int color) {
        // no-op
    }

    public static void setSelectedScale(IndicatorAnimator animator, float scale) {
        // no-op
    }

    public static void setUnselectedScale(IndicatorAnimator animator, float scale) {
        // no-op
    }
}
