package app.bridge;

/**
 * Represents an explicit SVG 'none' keyword.
 */
public final class SvgNoneColor extends f1_2 {

    /** Shared instance. */
    public static final SvgNoneColor NONE = new SvgNoneColor();

}
