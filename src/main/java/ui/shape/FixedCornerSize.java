/*
 * Corner size fixed in dp and converted to pixels by the density alone; the container size plays
 * no part.
 */
package ui.shape;

import i3.LayoutMetrics;
import i3.ScreenDensity;

public final class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float toPx(long containerSize, ScreenDensity density) {
        return density.dpToPx(this.size);
    }

    @Override
    public final boolean equals(Object another) {
        if (this != another) {
            if (another instanceof FixedCornerSize) {
                FixedCornerSize other = (FixedCornerSize) another;
                // Equality goes through LayoutMetrics.areEqual on the two sizes rather than
                // through ==.
                if (LayoutMetrics.areEqual(this.size, other.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the raw float bits of size.
        return Float.floatToIntBits(this.size);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CornerSize(size = ");
        stringBuilder.append(this.size);
        // A size of 4 prints as CornerSize(size = 4.0.dp).
        stringBuilder.append(".dp)");
        return stringBuilder.toString();
    }
}
