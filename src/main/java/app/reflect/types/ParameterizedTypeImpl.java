/*
 * Immutable value implementation of ParameterizedType. The constructor checks that the owner
 * matches how the raw class is nested, then stores the canonicalized owner, raw type and a copy of
 * the arguments. Equality defers to FileSinks.typesEqual, while hashing and printing use the
 * stored parts.
 */
package app.reflect.types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import typeutil.FileSinks;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type owner, Type rawType, Type... typeArguments) {
        // Owner checks apply only to Class raw types: a nested class needs an owner whose raw type
        // is its enclosing class, and a top-level class needs a null owner. For Map.Entry, owner
        // Map passes, while a null owner or List throws IllegalArgumentException.
        if (rawType instanceof Class) {
            Class<?> enclosingClass = ((Class<?>) rawType).getEnclosingClass();
            if (owner != null) {
                if (enclosingClass == null || FileSinks.rawTypeOf(owner) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + rawType + ": " + owner);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + rawType + ": null");
            }
        }
        this.ownerType = owner == null ? null : GenericTypes.canonicalize(owner);
        this.rawType = GenericTypes.canonicalize(rawType);
        // Copying keeps later changes to the caller's array from altering this type.
        this.typeArguments = (Type[]) typeArguments.clone();
        for (int i = 0; i < this.typeArguments.length; i++) {
            // A null argument fails with NullPointerException before validation.
            Objects.requireNonNull(this.typeArguments[i]);
            GenericTypes.validateType(this.typeArguments[i]);
            Type[] arguments = this.typeArguments;
            arguments[i] = GenericTypes.canonicalize(arguments[i]);
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ParameterizedType && FileSinks.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // A copy is returned so callers cannot change the stored arguments.
        return (Type[]) this.typeArguments.clone();
    }

    @Override
    public final Type getOwnerType() {
        return this.ownerType;
    }

    @Override
    public final Type getRawType() {
        return this.rawType;
    }

    @Override
    public final int hashCode() {
        // Argument, raw and owner hashes are combined with XOR, and a missing owner contributes 0.
        int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
        Set typeSet = GenericTypes.TYPE_SET;
        Type type = this.ownerType;
        return hashCode ^ (type != null ? type.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Type[] arguments = this.typeArguments;
        // Capacity allows about 30 characters per part, so two arguments reserve 90.
        StringBuilder builder = new StringBuilder((arguments.length + 1) * 30);
        builder.append(GenericTypes.typeToString(this.rawType));
        // With no arguments only the raw type is printed, without angle brackets; the owner is
        // never printed.
        if (arguments.length == 0) {
            return builder.toString();
        }
        builder.append("<");
        builder.append(GenericTypes.typeToString(arguments[0]));
        // Each argument after the first is preceded by ", ", giving forms like Raw<A, B>.
        for (int i = 1; i < arguments.length; i++) {
            builder.append(", ");
            builder.append(GenericTypes.typeToString(arguments[i]));
        }
        return builder.append(">").toString();
    }
}
