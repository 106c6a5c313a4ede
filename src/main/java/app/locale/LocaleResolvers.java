/*
 * Picks one LocaleResolver at class initialization: ModernLocaleResolver on SDK level 24 or
 * higher, otherwise j.
 */
package app.locale;

import android.os.Build;

import io.sentry.hints.j;

public abstract class LocaleResolvers {
    public static final LocaleResolver resolver = Build.VERSION.SDK_INT >= 24 ? new ModernLocaleResolver() : new j();
}
