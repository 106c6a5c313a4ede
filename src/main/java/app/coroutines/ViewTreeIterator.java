/*
 * Iterator with two modes set by the constructor. Mode 0 walks a FloatMath's items, returns each
 * through its transform function and supports remove. Mode 1 walks a view hierarchy depth-first,
 * returning each view before its descendants. Mode 1 keeps the iterators of unfinished parents on
 * a stack held in source.
 */
package app.coroutines;

import android.view.View;
import android.view.ViewGroup;

import app.ui.view.ViewGroupChildrenSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import markers.MappedMarker;

public final class ViewTreeIterator implements Iterator, MappedMarker {
    public final int kind;
    public Iterator iterator;
    /**
     * In mode 0 this is the FloatMath itself; in mode 1 it is the ArrayList used as the stack of
     * parent iterators.
     */
    public final Collection source;

    public ViewTreeIterator(FloatMath source) {
        this.kind = 0;
        this.source = source;
        this.iterator = source.items.iterator();
    }

    public ViewTreeIterator(ViewGroupChildrenSource children) {
        this.kind = 1;
        this.source = new ArrayList();
        this.iterator = children;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return ((FloatMath) this.source).transform.invoke(this.iterator.next());
            default:
                Object element = this.iterator.next();
                ArrayList stack = (ArrayList) source;
                View view = (View) element;
                Iterator childIterator = null;

                // Only a ViewGroup can have children; an empty ViewGroup takes the climb-back
                // branch, like a leaf view.
                ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (group != null) {
                    childIterator = new ViewGroupChildrenSource(group);
                }

                // Descend into children first; otherwise climb back up to the nearest unfinished parent.
                if (childIterator != null && childIterator.hasNext()) {
                    stack.add(this.iterator);
                    this.iterator = childIterator;
                } else {
                    // Example: root children A, a group holding B and C, and D come out as A, B,
                    // C, D; once C is returned, A's iterator is exhausted and the root's is
                    // popped. At the end of the tree the loop stops on an exhausted iterator, so
                    // hasNext turns false.
                    while (!this.iterator.hasNext() && !stack.isEmpty()) {
                        Iterator parentIterator = (Iterator) CollectionsKt.last(stack);
                        CollectionsKt.removeLast(stack);
                        this.iterator = parentIterator;
                    }
                }

                return element;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                this.iterator.remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
