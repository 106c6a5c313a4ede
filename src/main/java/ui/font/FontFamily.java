/*
 * Shared singleton instances of the two concrete families. Neither subclass overrides equals, so
 * they compare by identity.
 */
package ui.font;

/**
 * A family of fonts.
 */
public abstract class FontFamily {
    public static final DefaultFontFamily DEFAULT = new DefaultFontFamily();
    public static final SansSerifFontFamily SANS_SERIF = new SansSerifFontFamily();
}
