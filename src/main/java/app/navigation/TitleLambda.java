/*
 * Composes a header block, a 4-unit spacer, and a body block rendered under a text style. That
 * style is the current type scale's body style recoloured with the captured color. All three parts
 * run only when the change flags allow it; otherwise the group is skipped.
 */
package app.navigation;

import composable.ComposableBlock;
import composable.LambdaFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.Spacing;

import material.LocalTypeScale;
import material.Texts;
import material.TypeScale;

import runtime.ActiveComposer;
import runtime.ComposerScope;

import text.TextStyleSpec;

import ui.BaseModifier;

public final class TitleLambda implements Function2 {
    public final ComposableBlock header;
    /**
     * This color replaces the color of the body style taken from the current type scale; it does
     * not affect the header.
     */
    public final long color;

    public final ComposableBlock body;

    public TitleLambda(
            final ComposableBlock title,
            final long subtitleColor1,
            final ComposableBlock body8) {
        this.header = title;
        this.color = subtitleColor1;
        this.body = body8;
    }

    @Override
    public final Object invoke(final Object a, final Object p2) {
        final ComposerScope composerScope = (ComposerScope) a;
        final int intValue = (Integer) p2;
        final boolean b = (intValue & 0x3) != 0x2;
        final int n1 = intValue & 0x1;
        final ActiveComposer composer = (ActiveComposer) composerScope;
        // Runs the body unless the flags say otherwise. For example, flags 2 give (0, false) and
        // flags 3 give (1, true).
        if (composer.shouldExecute(n1, b)) {
            // The header runs first, with flags 0, so it always appears above the spacer and the
            // body.
            this.header.invoke(composer, 0);
            Spacing.Spacer(androidx.compose.foundation.layout.b_2.c(BaseModifier.INSTANCE, 4), composer);
            // Reads the TypeScale from the composer through LocalTypeScale.KEY and copies its
            // bodyStyle with this.color. The body is rendered under that style via BodyTextLambda,
            // passed through rememberLambda under a fixed key.
            Texts.ProvideTextStyle(TextStyleSpec.copy(((TypeScale)composer.consume(LocalTypeScale.KEY)).bodyStyle, this.color, 0L, null, null, 0L, 0L, null, null, 16777214), LambdaFactory.rememberLambda(884282195, new BodyTextLambda(this.body), composer), composer, 48);
        }
        else {
            ((ActiveComposer)a).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
