package ui.font;

/**
 * The sans serif font family.
 */
public final class SansSerifFontFamily extends FontFamily {
    /**
     * Fixed text, so every instance prints the same name.
     */
    @Override
    public final String toString() {
        return "FontFamily.SansSerif";
    }
}
