/*
 * Converts a corner size to pixels given a packed container size and a density.
 */
package ui.shape;

import i3.ScreenDensity;

public interface CornerSize {
    float toPx(long containerSize, ScreenDensity density);
}
