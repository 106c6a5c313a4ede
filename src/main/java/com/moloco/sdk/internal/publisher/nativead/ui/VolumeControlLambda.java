/*
 * Draws a native ad's volume control from the render model held by a VolumeState. When the
 * composer reports nothing changed it skips. Otherwise it builds icon content with z_2.H from the
 * volume-off and volume-up drawables, wraps the shared background composable, and hands these to
 * z_2.L with the text style, render context and click callbacks.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import com.facebook.internal.z_2;
import com.moloco.sdk.R$drawable;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderContext;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdRenderModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeCallbacks;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeIconBuilder;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ControlDimensions;

import h1.AdContentComposer;
import h1.ComposableLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import n1.Alignments;
import n1.TextStyleParams;

import u1.ViewSize;

import wa.PainterResources;

import z0.Composer;
import z0.ComposerScope;

public final class VolumeControlLambda implements Function2 {
    /**
     * Supplies the render model passed to z_2.L on each composition.
     */
    public final VolumeState volumeState;
    public final Function0 onClick;
    public final TextStyleParams textStyle;
    public final AdRenderContext renderContext;

    public VolumeControlLambda(VolumeState volumeState, Function0 onClick, TextStyleParams textStyle, AdRenderContext renderContext) {
        this.volumeState = volumeState;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.renderContext = renderContext;
    }

    @Override
    public final Object invoke(Object scope, Object composer2) {
        // The first argument is the composer; the second carries the change bits.
        Composer composer = (Composer) scope;
        // Example: change bits 2 give 2&3 = 2, so a skipping composer jumps to the group end; bits
        // 3 or 0 fail the test and the control is drawn.
        ComposerScope composer2Local;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) composer2).intValue() & 3) == 2 && (composer2Local = (ComposerScope) composer).isSkipping()) {
            composer2Local.skipToGroupEnd();
        } else {
            AdRenderModel adRenderModel = this.volumeState.renderModel;
            long transparent = ViewSize.TRANSPARENT;
            // One onClick fills all three callback slots, so whichever slot the renderer fires,
            // the same action runs.
            ComposeCallbacks composeCallbacks = new ComposeCallbacks(this.onClick, this.onClick, this.onClick);
            ComposerScope groupScope = (ComposerScope) composer;
            // Each startGroup is matched by the endGroup after the call it brackets. An unbalanced
            // pair would corrupt the composer's group structure, and the keys must stay constant
            // so that recompositions match the same groups.
            groupScope.startGroup(-1062465295);
            long white = ViewSize.WHITE;
            // Passes white, Alignments.CORNER and the volume-off and volume-up painters to z_2.H;
            // the painters are loaded inside the group.
            AdContentComposer content = z_2.H(
                0L,
                0L,
                0L,
                Alignments.CORNER,
                null,
                white,
                PainterResources.load(R$drawable.moloco_twotone_volume_off_24, 0, groupScope),
                PainterResources.load(R$drawable.moloco_twotone_volume_up_24, 0, groupScope),
                groupScope,
                559
            );
            groupScope.endGroup(false);
            AdContentComposer backgroundLambda = NativeAdComposableAliases.backgroundLambda;
            int minSafeTouchArea = ControlDimensions.MIN_SAFE_TOUCH_AREA;
            groupScope.startGroup(718660168);
            // Wraps the shared background composable in ComposeIconBuilder inside its own group.
            AdContentComposer composable = ComposableLambdas.composableLambda(1901828083, new ComposeIconBuilder(backgroundLambda), groupScope);
            groupScope.endGroup(false);
            // The transparent colour, icon content, callbacks, wrapped background and
            // renderContext go to z_2.L; the unused slots stay null.
            z_2.L(
                adRenderModel,
                this.textStyle,
                transparent,
                content,
                null,
                null,
                null,
                null,
                composeCallbacks,
                null,
                null,
                composable,
                this.renderContext,
                false,
                composer,
                818110848,
                9280
            );
        }
        return Unit.INSTANCE;
    }
}
