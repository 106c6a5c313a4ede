/*
 * Renders the main screen by passing a fixed set of theme, flag, model, state and callback values
 * to Widgets.MainScreenContent. All of these values are captured at construction and never change
 * afterwards. When invoke runs, it takes the composer from its first argument, derives the changed
 * flags from the stored int, and returns Unit.
 */
package app.navigation;

import layout.ThemeSpec;

import app.dispatch.NearbyUiState;
import app.dispatch.ScreenModel;
import app.dispatch.ScreenOptions;
import app.dispatch.DialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ComposerScope;
import runtime.ComposerSupport;
import widgets.Widgets;

public final class BigLambda implements Function2 {
    public final ThemeSpec theme;
    public final boolean enabled;
    public final boolean checked;
    public final boolean visible;
    public final boolean active;
    public final boolean focused;
    public final boolean selected;
    public final boolean expanded;
    public final ScreenModel model;
    public final DialogState state;
    public final NearbyUiState header;
    public final ScreenOptions footer;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final int width;
    /**
     * Changed-flags base captured at construction; invoke reads it only to build the flags value
     * it forwards.
     */
    public final int i;

    public BigLambda(ThemeSpec theme, boolean enabled, boolean checked, boolean visible, boolean active, boolean focused, boolean selected, boolean expanded, ScreenModel model, DialogState state, NearbyUiState header, ScreenOptions footer, Function1 onChange, Function1 onSelect, Function1 onDismiss, int width, int i) {
        this.theme = theme;
        this.enabled = enabled;
        this.checked = checked;
        this.visible = visible;
        this.active = active;
        this.focused = focused;
        this.selected = selected;
        this.expanded = expanded;
        this.model = model;
        this.state = state;
        this.header = header;
        this.footer = footer;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.width = width;
        this.i = i;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Sets bit 0 on the stored flags before updateChangedFlags; for example, i = 6 becomes 7
        // on input.
        int a = ComposerSupport.updateChangedFlags(this.i | 0x1);

        // Passes the fields in declaration order, followed by the composer cast from p1 and the
        // derived flags. The second invoke argument is never read.
        Widgets.MainScreenContent(this.theme, this.enabled, this.checked, this.visible, this.active, this.focused, this.selected, this.expanded, this.model, this.state, this.header, this.footer, this.onChange, this.onSelect, this.onDismiss, this.width, (ComposerScope) p1, a);
        return Unit.INSTANCE;
    }
}
