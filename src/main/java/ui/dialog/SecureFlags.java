/*
 * Immutable window-flag bundle. The constructor derives flags from the focusable argument and a
 * defaults mask and sets all four boolean fields to true, while equals and hashCode compare and
 * mix all five fields. Because the booleans are true in every instance, two instances differ only
 * by flags.
 */
package ui.dialog;

import z0.LogSink;

public final class SecureFlags {
    public final boolean enabled;
    public final boolean shown;
    public final boolean focusable;
    public final int flags;
    public final boolean inputEnabled;

    public SecureFlags(boolean isFocusable, int defaultsMask) {
        SecurePolicy policy = SecurePolicy.Inherit;
        LogSink local = ArcToRelative.LOCAL;
        // Bit 0 of the mask means the focusable argument was left at its default (false).
        boolean focusableValue = (defaultsMask & 1) != 0 ? false : isFocusable;
        // The two results differ only by 8: focusable true with mask 0 gives 262144, while false,
        // or mask bit 0 set, gives 262152.
        int windowFlags = !focusableValue ? 262152 : 262144;
        this.flags = windowFlags;
        this.enabled = true;
        this.shown = true;
        this.focusable = true;
        this.inputEnabled = true;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecureFlags)) {
            return false;
        }
        if (this.flags != ((SecureFlags) obj).flags ||
                this.enabled != ((SecureFlags) obj).enabled ||
                this.shown != ((SecureFlags) obj).shown ||
                this.focusable != ((SecureFlags) obj).focusable ||
                this.inputEnabled != ((SecureFlags) obj).inputEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each term is
        // folded in after a multiply by 31, and a fixed 1237 term closes the sum; the result stays
        // consistent with equals.
        return ((((this.flags * 31 + (this.enabled ? 1231 : 1237)) * 31
                + (this.shown ? 1231 : 1237)) * 31
                + (this.focusable ? 1231 : 1237)) * 31
                + (!this.inputEnabled ? 1237 : 1231)) * 31 + 1237;
    }
}
