/*
 * Corner size given as a percentage of the length that Sizes.shorterSide takes from the packed
 * container size; the density plays no part.
 */
package ui.shape;

import d0.Requirements;
import i3.ScreenDensity;
import t1.Sizes;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // Both bounds are inclusive, so 0 and 100 pass; the field is assigned before the check
        // runs.
        if (f < 0.0f || f > 100.0f) {
            Requirements.fail("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float toPx(long containerSize, ScreenDensity density) {
        // At 25 percent, a Sizes.shorterSide result of 200 gives 0.25 × 200 = 50 pixels.
        return (this.percent / 100.0f) * Sizes.shorterSide(containerSize);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and keeps 0.0 and −0.0 apart, matching the
        // floatToIntBits hash.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.percent);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CornerSize(size = ");
        stringBuilder.append(this.percent);
        stringBuilder.append("%)");
        // A percent of 25 prints as CornerSize(size = 25.0%).
        return stringBuilder.toString();
    }
}
