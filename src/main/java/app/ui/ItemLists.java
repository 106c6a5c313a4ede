/*
 * Holds two separate raw lists, left and right, each empty at construction.
 */
package app.ui;

import java.util.ArrayList;

public final class ItemLists {
    public final ArrayList left;
    public final ArrayList right;

    public ItemLists() {
        this.left = new ArrayList();
        this.right = new ArrayList();
    }
}
