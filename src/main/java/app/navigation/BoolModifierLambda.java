/*
 * Renders one ToggleRow from a captured boolean, an int and a modifier each time the composer
 * invokes it.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposerScope;
import runtime.ComposerSupport;
import toggles.ToggleRows;
import ui.TextStyleParams;

public final class BoolModifierLambda implements Function2 {
    public final int i;
    public final boolean enabled;
    public final TextStyleParams modifier;

    public BoolModifierLambda(
            final int i,
            final int i2,
            final TextStyleParams modifier,
            final boolean checked) {
        // The checked argument is stored under the name enabled, and the i2 argument is not kept.
        this.enabled = checked;
        this.i = i;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Flags are built from the constant 1, not from any stored value.
        ToggleRows.ToggleRow(this.enabled, this.i, this.modifier, (ComposerScope) obj, ComposerSupport.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
