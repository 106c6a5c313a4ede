/*
 * Kotlin zero-argument function whose result depends on kind. Kind 0 returns the classifier of the
 * first KType in items, and other kinds treat items as strings and trim blank ends.
 */
package app.serialization;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class TypeArgumentsProvider implements Function0 {
    public final int kind;
    public final ArrayList items;

    public TypeArgumentsProvider(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                 // An empty list makes get(0) throw IndexOutOfBoundsException.
                 return ((KType) items.get(0)).getClassifier();
            default:
                // Drops an empty first entry (when more follow) and an empty last entry
                ArrayList list = items;
                if (list.isEmpty()) {
                    return CollectionsKt.emptyList();
                } else {
                    int start;
                    // A lone empty entry is kept at this step. For example, [""] gives start 0,
                    // and the end check below then returns an empty list.
                    if (list.size() <= 1 || ((CharSequence) CollectionsKt.first(list)).length() != 0) {
                        start = 0;
                    } else {
                        start = 1;
                    }

                    int end;
                    if (((CharSequence) CollectionsKt.last(list)).length() != 0) {
                        end = CollectionsKt.getLastIndex(list) + 1;
                    } else {
                        end = CollectionsKt.getLastIndex(list);
                    }

                    // Worked cases: ["", "a", ""] gives start 1 and end 2, returning ["a"], while
                    // ["", ""] gives start and end 1, returning an empty list. subList returns a
                    // view backed by items, so later changes to items show through.
                    return list.subList(start, end);
                }
        }
    }
}
