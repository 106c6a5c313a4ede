/*
 * List iterator over a persistent vector split into a trie of full 32-slot blocks and a tail
 * array. Positions below the tail start come from a nested trie iterator, and later ones are read
 * straight from tail. The inherited index is the overall cursor and must stay in step with the
 * trie iterator's own position.
 */
package app.collections;

import java.util.NoSuchElementException;

public final class PersistentArrayIterator extends IndexedListIterator {
    public final Object[] tail;
    public final ArcToAbsolute trie;

    public PersistentArrayIterator(Object[] root, int index,
                               Object[] tail, int size, int offset) {
        super(index, size, 0);
        this.tail = tail;
        // (size - 1 & -32) is where the tail starts; the trie iterator stops there
        index = index > (size - 1 & -32) ? (size - 1 & -32) : index;
        trie = new ArcToAbsolute(root, index, size - 1 & -32, offset);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else if (trie.hasNext()) {
            index++;
            return trie.next();
        } else {
            // Once the trie is exhausted, trie.size is the first overall index held in tail, so
            // index 64 maps to tail[0].
            return tail[index++ - trie.size];
        }
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else if (index > trie.size) {
            index -= 1;
            return tail[index - trie.size];
        } else {
            index -= 1;
            return trie.previous();
        }
    }
}
