/*
 * Immutable value wrapping an int code, with equality and hash taken from the code alone. In
 * toString, code 1 reads Touch, code 2 reads Keyboard, and any other code, such as 3, reads Error.
 */
package app.input;

public final class InputSource {
    public final int code;

    public InputSource(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof InputSource) {
            if (((InputSource) other).code == code) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return code;
    }

    @Override
    public final String toString() {
        return code == 1 ? "Touch" : (code == 2 ? "Keyboard" : "Error");
    }
}
