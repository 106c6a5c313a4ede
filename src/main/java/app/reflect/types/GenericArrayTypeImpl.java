/*
 * Value implementation of GenericArrayType that holds a canonicalized component type.
 */
package app.reflect.types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import typeutil.FileSinks;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        // Canonicalizing here lets equals, hashCode and toString work on the same normalized form
        // as the other types built in this package.
        this.componentType = GenericTypes.canonicalize(type);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality goes through FileSinks.typesEqual, so an instance can equal any
        // GenericArrayType implementation.
        return other instanceof GenericArrayType && FileSinks.typesEqual(this, (GenericArrayType) other);
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        // A component that prints as T gives "T[]".
        return GenericTypes.typeToString(this.componentType) + "[]";
    }
}
