/*
 * Root svg element whose f returns "svg", carrying four SvgLength fields including width and
 * height.
 */
package app.bridge;

/**
 * Represents an SVG &lt;svg&gt; element.
 */
public final class SvgRoot extends i1_2 {

    public SvgLength x;
    public SvgLength y;
    public SvgLength width;
    public SvgLength height;

    @Override
    public final String f() {
        return "svg";
    }

}
