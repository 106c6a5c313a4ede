/*
 * Value type holding a width and an offset as float dp values, with equality, hashing and text
 * form built on those two fields.
 */
package app.navigation;

import strings.Strings;
import units.DpValues;

public final class IndicatorSpec {
    public final float width;
    public final float offset;

    public IndicatorSpec(final float width, final float offset) {
        this.width = width;
        this.offset = offset;
    }

    @Override
    public boolean equals(final Object other) {
        // Identity returns true immediately. Any object that is not an IndicatorSpec, including
        // null, returns false.
        if (this != other) {
            if (other instanceof IndicatorSpec) {
                final IndicatorSpec inspector = (IndicatorSpec)other;
                // Both fields are compared through DpValues.areEqual instead of with ==.
                if (DpValues.areEqual(this.width, inspector.width) && DpValues.areEqual(this.offset, inspector.offset)) {
                    return true;
                }
                return false;
            }
        }
        else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the raw float bits of both fields. For example, width 0.0f and offset 1.0f give
        // 0 * 31 + 1065353216 = 1065353216.
        return Float.floatToIntBits(this.width) * 31 + Float.floatToIntBits(this.offset);
    }

    @Override
    public String toString() {
        final String widthText = DpValues.format(this.width);
        final String offsetText = DpValues.format(this.offset);
        // Produces text of the form IndicatorSpec(width=W, offset=O), where each value is
        // formatted by DpValues.format.
        return Strings.concat("IndicatorSpec(width=", widthText, ", offset=", offsetText, ")");
    }
}
