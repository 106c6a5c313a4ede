/*
 * Binds a PairMap and an array of ArrayIterators by handing both to MapIterator.
 */
package lv;

import support.ArrayIterator;
import support.MapIterator;

public final class EntryIterator extends MapIterator {
    public EntryIterator(PairMap map, ArrayIterator[] iterators) {
        super(map, iterators);
    }
}
