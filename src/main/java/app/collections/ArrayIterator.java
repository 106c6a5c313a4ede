/*
 * List iterator that walks either an Object array or one element repeated, chosen by the kind each
 * constructor sets. Both modes move the inherited index forward in next and back in previous. A
 * move happens only after the base class's hasNext or hasPrevious check allows it, and otherwise
 * NoSuchElementException is thrown.
 */
package app.collections;

import java.util.NoSuchElementException;

public final class ArrayIterator extends IndexedListIterator {
    public final int kind;
    public final Object elements;

    /**
     * The size given to super bounds the walk, so array slots at or past size are never read. For
     * example, index 2 and size 5 make the first next return elements[2].
     */
    public ArrayIterator(Object[] elements, int index, int size) {
        super(index, size, 0);
        kind = 0;
        this.elements = elements;
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    // Post-increment returns the slot under the cursor and then advances, so index
                    // always points at the next element to return.
                    return ((Object[]) elements)[index++];
                }
            default:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    // The index still moves here so hasNext and hasPrevious flip, even though the
                    // value returned is always the same single element.
                    index++;
                    return elements;
                }
        }
    }

    @Override
    public final Object previous() {
        switch (kind) {
            case 0:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                } else {
                    // Pre-decrement steps back first, so next followed by previous returns the
                    // same element twice.
                    return ((Object[]) elements)[--index];
                }
            default:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                } else {
                    index--;
                    return elements;
                }
        }
    }

    /**
     * Size is fixed at 1. With index 0, next yields the element once; with index 1, previous
     * yields it once.
     */
    public ArrayIterator(Object element, int index) {
        super(index, 1, 0);
        kind = 1;
        this.elements = element;
    }
}
