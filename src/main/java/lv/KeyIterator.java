/*
 * Hands a MapBuilder and its ArrayIterator array unchanged to MapBuilderIterator.
 */
package lv;

import support.ArrayIterator;

public final class KeyIterator extends MapBuilderIterator {
    public KeyIterator(MapBuilder builder, ArrayIterator[] iterators) {
        super(builder, iterators);
    }
}
