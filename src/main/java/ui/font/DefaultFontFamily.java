package ui.font;

/**
 * The default font family.
 */
public final class DefaultFontFamily extends FontFamily {
    /**
     * Fixed text, so every instance prints the same name.
     */
    @Override
    public final String toString() {
        return "FontFamily.Default";
    }
}
