/*
 * Holds a rectangle's position, size and corner radii as SvgLength values, with node name "rect".
 */
package app.analytics;

public final class RectElement extends ShapeElement {
    public SvgLength x;
    public SvgLength y;
    public SvgLength width;
    public SvgLength height;
    public SvgLength rx;
    public SvgLength ry;

    @Override
    public final String getNodeName() {
        return "rect";
    }
}
