/*
 * Captures every argument of a composable call so it can be replayed later with a new composer.
 * The RowState constructor sets variant 0, which replays DispatchRows.optionRow, and the
 * constructor taking a Function2 and a SwitchPalette sets variant 1, which replays
 * SwitchControl.render. The untyped primary and secondary fields hold different types in each
 * variant and are cast back in invoke, so a field's meaning depends on which constructor filled
 * it.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import material.SwitchControl;
import material.SwitchPalette;

import runtime.ChangeFlags;
import runtime.ComposerScope;

import style.TextStyleParams;

/**
 * Re-invokes one of two composables on recomposition; {@code variant} selects which.
 */
public final class ComposableWrapper implements Function2 {
    public final int variant;
    public final Object primary;
    public final boolean checked;
    public final boolean enabled;
    public final Object secondary;
    public final Function1 onChange;
    public final TextStyleParams style;
    public final int changedFlags;

    /**
     * Variant 0: primary holds the row state and secondary holds the click action, both read back
     * by invoke's first branch.
     */
    public ComposableWrapper(RowState primary, boolean checked, boolean enabled, Function0 secondary, Function1 onChange, TextStyleParams style, int changedFlags) {
        this.variant = 0;
        this.primary = primary;
        this.checked = checked;
        this.enabled = enabled;
        this.secondary = secondary;
        this.onChange = onChange;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    RowState state = (RowState) this.primary;
                    Function0 action = (Function0) this.secondary;
                    ComposerScope composer = (ComposerScope) o;
                    // The lowest bit is forced on before ChangeFlags.update derives the callee's
                    // flags; for example, captured flags 6 become update(7). Both branches do the
                    // same.
                    int flags = ChangeFlags.update(changedFlags | 1);
                    DispatchRows.optionRow(state, this.checked, enabled, action, onChange, style, composer, flags);
                    // The second invoke argument is never read; only the composer from the first
                    // argument reaches the callee.
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Here primary is the content lambda and secondary the palette, the reverse of
                    // variant 0's row state and action.
                    Function2 content = (Function2) this.primary;
                    SwitchPalette palette = (SwitchPalette) this.secondary;
                    ComposerScope composer = (ComposerScope) o;
                    int flags = ChangeFlags.update(changedFlags | 1);
                    SwitchControl.render(this.checked, onChange, style, content, enabled, palette, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 1: the argument order matches SwitchControl.render, so only the types of primary and
     * secondary differ from variant 0.
     */
    public ComposableWrapper(boolean checked, Function1 onChange, TextStyleParams style, Function2 primary, boolean enabled, SwitchPalette secondary, int changedFlags) {
        this.variant = 1;
        this.checked = checked;
        this.onChange = onChange;
        this.style = style;
        this.primary = primary;
        this.enabled = enabled;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
    }
}
