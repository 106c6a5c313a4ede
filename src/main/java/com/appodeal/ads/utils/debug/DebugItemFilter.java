/*
 * Filter for a DebugItemListAdapter. performFiltering builds a new list from the adapter's
 * allItems, and publishResults replaces the adapter's shown items with that list.
 */
package com.appodeal.ads.utils.debug;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DebugItemFilter extends Filter {
    public final DebugItemListAdapter adapter;

    public DebugItemFilter(final DebugItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(final CharSequence charSequence) {
        final ArrayList list = new ArrayList();
        // Null or empty text keeps every item. Otherwise an item is kept when its lower-cased name
        // starts with the lower-cased text; for example, ban keeps Banner but not Urban.
        if (TextUtils.isEmpty(charSequence)) {
            list.addAll(this.adapter.allItems);
        }
        else {
            final Iterator iterator = this.adapter.allItems.iterator();
            while (iterator.hasNext()) {
                final DebugItem debugItem = (DebugItem)iterator.next();
                if (debugItem.name.toLowerCase().startsWith(charSequence.toString().toLowerCase())) {
                    list.add(debugItem);
                }
            }
        }
        final FilterResults filterResults = new FilterResults();
        filterResults.count = list.size();
        filterResults.values = (Object)list;
        return filterResults;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        final DebugItemListAdapter adapter = this.adapter;
        // Notification is off during clear so the list is not refreshed while empty. Turning it
        // back on before addAll lets that single call trigger one refresh with the new items.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.setNotifyOnChange(true);
        adapter.addAll((List)filterResults.values);
    }
}
