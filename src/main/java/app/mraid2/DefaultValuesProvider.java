/*
 * A Function0 whose invoke returns a fixed string, a shared default, or a freshly built object,
 * chosen by the variant set at construction. One class can therefore serve as many different
 * zero-argument suppliers.
 */
package app.mraid2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import animation.AnimatedValue;
import animation.Converters;
import animstate.AnimationHolder;
import locals.DynamicLocal;
import locals.StaticLocal;
import styles.StyleDefaults;
import styles.StyleLocals;
import themes.AlternateThemeDefaults;
import themes.ThemeDefaults;
import themes.ThemeLocals;
import values.IntHolder;
import weblog.LogConfig;

public final class DefaultValuesProvider implements Function0 {

    public final int variant;

    public DefaultValuesProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 give data error messages, and 2 to 4 give page event names. Variant 5
        // gives a new map, 6 to 8 give style and theme defaults, and 9 gives the float 1.0.
        // Variant 10 gives a random UUID, 11 an animation holder, and 12 or 13 a new list.
        switch (this.variant) {
            case 0:
                return "data is null or empty";
            case 1:
                return "data must be base64 encoded json";
            case 2:
                int i = LogConfig.level;
                return "onPageFinished";
            case 3:
                int i2 = LogConfig.level;
                return "onRenderProcessGone";
            case 4:
                int i3 = LogConfig.level;
                return "onPageStarted";
            case 5:
                // A new empty map is built on every call, so no two callers share one.
                return new LinkedHashMap();
            case 6:
                StaticLocal styleLocal = StyleLocals.LOCAL;
                return StyleDefaults.DEFAULT;
            case 7:
                DynamicLocal themeLocal = ThemeLocals.LOCAL;
                return ThemeDefaults.DEFAULT;
            case 8:
                DynamicLocal alternateThemeLocal = ThemeLocals.LOCAL;
                return AlternateThemeDefaults.DEFAULT;
            case 9:
                return Float.valueOf(1.0f);
            case 10:
                // Each call returns a different random UUID.
                return UUID.randomUUID();
            case 11:
                // The animated value starts at 0.0 and uses the float converter.
                return new AnimationHolder(new AnimatedValue(Float.valueOf(0.0f), Converters.FLOAT_CONVERTER, null, 12));
            case 12:
                // Variants 12 and 13 both build their own fresh ArrayList.
                return new ArrayList();
            case 13:
                return new ArrayList();
            default:
                // Any variant outside 0 to 13, negatives included, ends here and gets an IntHolder
                // holding 0.
                return new IntHolder(0);
        }
    }
}
