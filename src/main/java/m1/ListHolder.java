package m1;

import java.util.List;

public final class ListHolder {
    public final List items;

    public ListHolder(List items2) {
        this.items = items2;
    }

    // getClass() only null-checks each item; the result is always false.
    public final boolean validate() {
        List list = this.items;
        boolean bl = false;
        int n = list.size();
        for (int i = 0; i < n; ++i) {
            // A non-ListItem element fails this cast before any null check.
            ListItem payload = (ListItem) list.get(i);
            // Throws NullPointerException at the first null item.
            payload.getClass();
        }
        return bl;
    }
}
