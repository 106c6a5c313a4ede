/*
 * Draws a native ad's play/pause control in one of two styles, picked by the arity value given at
 * construction. Each invoke receives the playing flag, the composer and the change bits. When the
 * flag is unchanged it skips; otherwise it draws either a white icon button that swaps between
 * pause and play icons, or a themed button whose content is built from the flag. Both styles call
 * the same onClick.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import com.moloco.sdk.R$drawable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeStateLambda;

import e0.PaddingSpec;

import gx.Buttons;

import h1.AdContentComposer;
import h1.ComposableLambdas;

import jj.IconButtons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import m0.CornerShape;

import n1.DefaultModifier;

import app.transit.setup.ButtonColorSet;
import app.transit.setup.ButtonSpacing;
import app.transit.setup.ColorLocals;
import app.transit.setup.ColorPalette;
import app.transit.setup.ContentColorLocal;
import app.transit.setup.ShapeLocals;
import app.transit.setup.ShapeSet;

import u1.ColorUtils;
import u1.ViewSize;

import wa.PainterResources;

import z0.Composer;
import z0.ComposerScope;
import z0.CompositionKey;

import z1.Painter;

public final class NativeAdControlLambda implements Function3 {
    /**
     * Used only as a selector: 0 picks the icon button, and any other value picks the themed
     * button.
     */
    public final int arity;
    /**
     * Invoked by either button style when the control is pressed.
     */
    public final Function0 onClick;

    public NativeAdControlLambda(int i, Function0 onClick) {
        this.arity = i;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object bool, Object composer, Object i) {
        // This bit is OR'd into the change bits when the composer reports playing as unchanged.
        int unchangedFlag = 2;
        switch (arity) {
            case 0:
                {
                    boolean playing = (Boolean) bool;
                    Composer local2 = (Composer) composer;
                    int changedFlags = ((Number) i).intValue();
                    // Example: with changedFlags 16, bits 6 are clear, so the composer is asked.
                    // An unchanged flag gives 16|2=18, and 18&0x13 is 18, so the group is skipped
                    // if the composer is skipping. A changed flag gives 16|4=20, and 20&0x13 is
                    // 16, so the control is drawn.
                    ComposerScope scope;
                    // Skip when the argument did not change and the composer allows skipping.
                    if ((((changedFlags & 6) == 0
                            ? changedFlags | (((ComposerScope) local2).changed(playing) ? 4 : unchangedFlag)
                            : changedFlags) & 0x13) == 18 && (scope = (ComposerScope) local2).isSkipping()) {
                        scope.skipToGroupEnd();
                    } else {
                        // Shows the pause icon while playing and the play arrow otherwise, so the
                        // icon offers the opposite action.
                        Painter icon = PainterResources.load(playing ? R$drawable.moloco_twotone_pause_24
                                : R$drawable.moloco_twotone_play_arrow_24, 0, local2);
                        long local4 = ViewSize.WHITE;
                        // The icon is tinted white and labelled "play/pause"; the same onClick
                        // runs in both states.
                        IconButtons.iconButton(icon, onClick, null, false, "play/pause", local4, 0L, 0L, null, 0L, local2, 221184, 972);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean playing = (Boolean) bool;
                    Composer local2 = (Composer) composer;
                    int changedFlags = ((Number) i).intValue();
                    // Same skip rule as case 0; see the worked example there.
                    ComposerScope scope;
                    // Skip when the argument did not change and the composer allows skipping.
                    if ((((changedFlags & 6) == 0
                            ? changedFlags | (((ComposerScope) local2).changed(playing) ? 4 : unchangedFlag)
                            : changedFlags) & 0x13) == 18 && (scope = (ComposerScope) local2).isSkipping()) {
                        scope.skipToGroupEnd();
                    } else {
                        // The button's inner content comes from ComposeStateLambda, given the
                        // playing flag of this call.
                        AdContentComposer composeCallback = ComposableLambdas.composableLambda(-1487526992,
                                new ComposeStateLambda(playing), local2);
                        CompositionKey shapesKey = ShapeLocals.LOCAL_SHAPES;
                        ComposerScope current = (ComposerScope) local2;
                        // Shape and colours are read from composition locals, so the button
                        // follows whatever theme encloses it.
                        CornerShape shape = ((ShapeSet) current.consume(shapesKey)).shape;
                        PaddingSpec contentPadding = ButtonSpacing.CONTENT_PADDING;
                        long containerColor = ViewSize.BUTTON_BACKGROUND;
                        CompositionKey colorsKey = ColorLocals.LOCAL_COLORS;
                        long selectedColor = ((ColorPalette) current.consume(colorsKey)).accentColor();
                        long baseColor = ((ColorPalette) current.consume(colorsKey)).contentColor();
                        long contentColor = ((ViewSize) current.consume(ContentColorLocal.LOCAL_CONTENT_COLOR)).value;
                        if (((ColorPalette) current.consume(colorsKey)).isLight()) {
                            ColorUtils.luminance(contentColor);
                        } else {
                            ColorUtils.luminance(contentColor);
                        }
                        // The disabled colour is the palette content colour at 38% opacity.
                        long disabledColor = ViewSize.withAlpha(0.38F, baseColor);
                        ButtonColorSet colors = new ButtonColorSet(containerColor, selectedColor, containerColor, disabledColor);
                        PaddingSpec iconPadding = ButtonSpacing.ICON_PADDING;
                        // The same onClick appears here as a themed button using the enclosing
                        // shape and the colour set built above.
                        Buttons.button(onClick, DefaultModifier.INSTANCE, true, null, shape, null, colors, iconPadding,
                                composeCallback, local2, 805306368, 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
