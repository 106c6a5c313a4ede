/*
 * Renders one navigation item by forwarding a fixed set of values, captured at construction, to
 * Widgets.NavigationItem. The flags are derived from the stored int.
 */
package app.navigation;

import composable.ComposableBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.SurfaceSpec;

import runtime.ComposerScope;
import runtime.ComposerSupport;
import ui.TextStyleParams;
import widgets.Widgets;

public final class SpecLambda implements Function2 {
    public final SurfaceSpec colors;
    public final boolean selected;
    public final Function0 onClick;

    public final ComposableBlock icon;
    public final ComposableBlock content;
    /**
     * These three long fields are forwarded unchanged in this order; invoke does not interpret
     * them.
     */
    public final long indicatorColor;
    public final long modifier;
    public final long paddings;
    public final TextStyleParams productTestTag;
    /**
     * Changed-flags base; invoke sets bit 0 on it before calling updateChangedFlags.
     */
    public final int i;

    public SpecLambda(SurfaceSpec colors, boolean selected, Function0 onClick, ComposableBlock icon, ComposableBlock content, long indicatorColor, long modifier, long paddings, TextStyleParams productTestTag, int i) {
        this.colors = colors;
        this.selected = selected;
        this.onClick = onClick;
        this.icon = icon;
        this.content = content;
        this.indicatorColor = indicatorColor;
        this.modifier = modifier;
        this.paddings = paddings;
        this.productTestTag = productTestTag;
        this.i = i;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // For example, i = 0 gives 1 and i = 8 gives 9 on input.
        int a = ComposerSupport.updateChangedFlags(this.i | 0x1);
        // The composer is cast from p1, and the second invoke argument is unused.
        Widgets.NavigationItem(this.colors, this.selected, this.onClick, this.icon, this.content,
                this.indicatorColor,
                this.modifier,
                this.paddings,
                this.productTestTag, (ComposerScope)p1, a);
        return Unit.INSTANCE;
    }
}
