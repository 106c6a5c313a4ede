/*
 * Wraps an integer font style, where 0 prints as Normal and 1 as Italic, and compares and hashes
 * by that integer alone.
 */
package ui.font;

public final class FontStyle {
    public final int value;

    public FontStyle(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FontStyle) {
            int otherValue = ((FontStyle) other).value;
            if (value == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value;
    }

    @Override
    public final String toString() {
        // Any other value prints as Invalid. For example, 2 prints as Invalid yet still equals
        // another FontStyle(2).
        if (value == 0) {
            return "Normal";
        }
        if (value == 1) {
            return "Italic";
        }
        return "Invalid";
    }
}
