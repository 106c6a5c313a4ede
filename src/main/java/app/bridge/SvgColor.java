package app.bridge;

/**
 * Represents an SVG colour value.
 */
public final class SvgColor extends f1_2 {

    /** Fully opaque black. */
    public static final SvgColor BLACK = new SvgColor(0xff000000);
    /** Fully transparent black. */
    public static final SvgColor TRANSPARENT = new SvgColor(0x00000000);

    /**
     * Alpha in the top byte, then red, green, blue.
     */
    public final int argb;

    public SvgColor(int argb) {
        this.argb = argb;
    }

    @Override
    public final String toString() {
        // Eight lowercase hex digits, alpha first: 0xff000000 prints as #ff000000.
        return String.format("#%08x", argb);
    }

}
