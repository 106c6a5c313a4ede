/*
 * Walks a flat key-value buffer two slots per step, yielding a MapEntry, the key or the value
 * depending on kind.
 */
package lv;

import support.ArrayIterator;
import support.MapEntry;

public final class EntryAdapter extends ArrayIterator {
    /**
     * Fixed at construction: 0 yields entries, 1 yields keys and any other value yields values.
     */
    public final int kind;

    public EntryAdapter(int i) {
        super(1);
        this.kind = i;
    }

    // Keys sit at even positions of the buffer, each value right after its key.
    @Override
    public final Object next() {
        // Every branch reads at the current index and then moves it forward by two; with index 4,
        // kind 0 pairs slots 4 and 5, kind 1 returns slot 4, others return slot 5, and index
        // becomes 6.
        switch (kind) {
            case 0: {
                int position = this.index;
                this.index = position + 2;
                Object[] buffer = this.buffer;
                return new MapEntry(1, buffer[position], buffer[position + 1]);
            }
            case 1: {
                int position = this.index;
                this.index = position + 2;
                return this.buffer[position];
            }
            default: {
                int position = this.index;
                this.index = position + 2;
                return this.buffer[position + 1];
            }
        }
    }
}
