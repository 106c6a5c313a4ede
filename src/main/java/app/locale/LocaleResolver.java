/*
 * Contract for getting the current locale context and parsing a locale code into a Locale.
 */
package app.locale;

import java.util.Locale;

public interface LocaleResolver {
    LocaleContext getLocaleContext();

    Locale parseLocale(String localeCode);
}
