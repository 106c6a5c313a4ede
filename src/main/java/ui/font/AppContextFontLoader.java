/*
 * Keeps a Context for font loading. The one-argument constructor stores the application context,
 * while the two-argument one stores the given context as is and ignores the flag.
 */
package ui.font;

import android.content.Context;

public final class AppContextFontLoader implements PlatformFontLoader {
    public final Context applicationContext;

    public AppContextFontLoader(Context context, boolean isApplicationContext) {
        applicationContext = context;
    }

    public AppContextFontLoader(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
