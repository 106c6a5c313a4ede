/*
 * Immutable debug entry whose count and amount are parsed from text in the constructor. Equality
 * and hashing look only at key, so two items with the same key are equal whatever their other
 * fields hold.
 */
package com.appodeal.ads.utils.debug;

import java.util.Objects;

public final class DebugItem {
    public final double amount;
    public final int count;
    public final boolean enabled;
    public final int group;
    public final int index;
    public final String key;
    public final String name;

    public DebugItem(final String name, final String key, final String countText, final int index, final String amountText, final int group, final boolean enabled) {
        super();
        this.index = index;
        this.group = group;
        this.name = name;
        this.key = key;
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, and
        // Double.parseDouble throws for bad text and NullPointerException for null. A malformed
        // entry therefore fails construction instead of storing a default.
        this.count = Integer.parseInt(countText);
        this.amount = Double.parseDouble(amountText);
        this.enabled = enabled;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (DebugItem.class == o.getClass()) {
                // Objects.equals treats two null keys as equal.
                return Objects.equals(this.key, ((DebugItem)o).key);
            }
        }
        return false;
    }

    public final int hashCode() {
        final String key = this.key;
        int hashCode;
        // A null key hashes to 0, which stays consistent with equals treating null keys as equal.
        if (key != null) {
            hashCode = key.hashCode();
        }
        else {
            hashCode = 0;
        }
        return hashCode;
    }
}
