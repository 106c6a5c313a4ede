/*
 * Circle element whose f returns "circle", holding three SvgLength fields.
 */
package app.bridge;

/**
 * A circle shape.
 */
public final class SvgCircle extends d0_2 {

    public SvgLength cx;
    public SvgLength cy;
    public SvgLength r;

    @Override
    public final String f() {
        return "circle";
    }

}
