package ui.font;

import android.graphics.Typeface;

/**
 * Both methods take the weight as a plain int.
 */
public interface TypefaceLoader {
    /**
     * Loads a typeface without a specific font family.
     */
    Typeface loadTypeface(Font font, int fontWeight);

    /**
     * Loads a typeface of the sans serif font family.
     */
    Typeface loadFamilyTypeface(SansSerifFontFamily fontFamily, Font font, int fontWeight);
}
