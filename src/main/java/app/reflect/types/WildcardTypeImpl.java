/*
 * Immutable WildcardType in which exactly one bound side is meaningful: either a lower bound with
 * Object as the upper bound, or an upper bound alone. Bounds are null-checked, validated and
 * canonicalized at construction.
 */
package app.reflect.types;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

import typeutil.FileSinks;

public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] bounds, Type[] lowerBounds) {
        // bounds holds the upper bounds: "? super Integer" takes bounds [Object] and lowerBounds
        // [Integer], while "? extends Number" takes [Number] and an empty array. More than one
        // lower bound, or anything other than one upper bound, throws IllegalArgumentException.
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        } else if (bounds.length != 1) {
            throw new IllegalArgumentException();
        } else if (lowerBounds.length == 1) {
            Objects.requireNonNull(lowerBounds[0]);
            GenericTypes.validateType(lowerBounds[0]);
            // A lower-bounded wildcard must have Object as its upper bound; any other upper bound,
            // including null, is rejected.
            if (bounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = GenericTypes.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
        } else {
            Objects.requireNonNull(bounds[0]);
            GenericTypes.validateType(bounds[0]);
            this.lowerBound = null;
            this.upperBound = GenericTypes.canonicalize(bounds[0]);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof WildcardType && FileSinks.typesEqual(this, (WildcardType) other);
    }

    @Override
    public final Type[] getLowerBounds() {
        Type t = this.lowerBound;
        if (t != null) {
            return new Type[] { t };
        }
        // Without a lower bound the shared empty array from GenericTypes is returned.
        return GenericTypes.EMPTY_TYPES;
    }

    @Override
    public final Type[] getUpperBounds() {
        // A new one-element array is returned on each call.
        return new Type[] { this.upperBound };
    }

    @Override
    public final int hashCode() {
        Type t = this.lowerBound;
        // A null lower bound contributes 1, so "?" hashes to 1 ^ (Object.class.hashCode() + 31).
        return (t != null ? t.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public final String toString() {
        Type t = this.lowerBound;
        if (t != null) {
            return "? super " + GenericTypes.typeToString(t);
        } else if (this.upperBound == Object.class) {
            return "?";
        } else {
            return "? extends " + GenericTypes.typeToString(this.upperBound);
        }
    }
}
