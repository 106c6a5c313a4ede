/*
 * Kotlin one-argument function whose behaviour is picked by kind. Kinds 0 to 2 test whether the
 * argument is in the collection, and any other kind trims a List argument down to the collection's
 * members.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionPredicate implements Function1 {
    public final int kind;
    public final Collection collection;

    public CollectionPredicate(Collection collection, int kind) {
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
            case 1:
                return collection.contains(arg);
            case 2:
                return collection.contains(arg);
            default:
                // Removes from the argument list every element not in collection and returns
                // whether the list changed. The argument must be a List, or the cast throws.
                return ((List) arg).retainAll(collection);
        }
    }
}
