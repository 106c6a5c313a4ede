/*
 * A singleton NullableState without state: getState returns null, every EmptyState equals every
 * other, and its hash and string are fixed.
 */
package app.render;

public final class EmptyState extends NullableState {

    public static final EmptyState instance = new EmptyState();

    @Override
    public final z1.a_2 getState() {
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A constant hash keeps equals and hashCode consistent, since all instances are equal.
        return -1515560141;
    }

    public final String toString() {
        return "Empty";
    }
}
