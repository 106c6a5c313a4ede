/*
 * Value object of dialog settings with fixed defaults: both dismiss flags true,
 * SecurePolicy.Inherit, an empty label, and platform default width and decor fitting on. equals
 * and hashCode use the same five fields and leave out label, so two instances that differ only by
 * label are equal and hash alike.
 */
package ui.dialog;

import uj.ScriptBuilder;

public final class DialogProperties {
    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final SecurePolicy securePolicy;
    public final String label;
    public final boolean usePlatformDefaultWidth;
    public final boolean decorFitsSystemWindows;

    public DialogProperties() {
        SecurePolicy policy = SecurePolicy.Inherit;
        this.label = "";
        this.dismissOnBackPress = true;
        this.dismissOnClickOutside = true;
        this.securePolicy = policy;
        this.usePlatformDefaultWidth = true;
        this.decorFitsSystemWindows = true;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            // After the identity check, the other object must be a DialogProperties with matching
            // flags and the same SecurePolicy constant, which is compared by reference.
            if (object instanceof DialogProperties && this.dismissOnBackPress == ((DialogProperties) object).dismissOnBackPress && this.dismissOnClickOutside == ((DialogProperties) object).dismissOnClickOutside && this.securePolicy == ((DialogProperties) object).securePolicy && this.usePlatformDefaultWidth == ((DialogProperties) object).usePlatformDefaultWidth && this.decorFitsSystemWindows == ((DialogProperties) object).decorFitsSystemWindows) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five fields in declaration order, multiplying by 31 between terms as ((((a·31
        // + b)·31 + c)·31 + d)·31 + e), with each boolean mapped through ScriptBuilder.hashOf.
        int n = ScriptBuilder.hashOf(this.dismissOnBackPress) * 31;
        n = (ScriptBuilder.hashOf(this.dismissOnClickOutside) + n) * 31;
        n = (this.securePolicy.hashCode() + n) * 31;
        n = (ScriptBuilder.hashOf(this.usePlatformDefaultWidth) + n) * 31;
        return ScriptBuilder.hashOf(this.decorFitsSystemWindows) + n;
    }
}
