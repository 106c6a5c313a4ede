/*
 * Builds a small dialog in three composable layers, selected by branch. Branch 0 draws a rounded
 * Surface in the colors' background and places a branch 1 instance inside it as content. Branch 1
 * lays out a padded column holding an image, a message string and a row of three text buttons.
 * These buttons run the dismiss, confirm and cancel callbacks alone or in combination. The default
 * branch instead wraps content in AppTheme.Theme. For each layout node, the composer must either
 * create a new node or reuse one, then apply the node setters, and finally close the group with
 * end.
 */
package app.navigation;

import androidx.compose.foundation.layout.FillElement;

import app.transport.theme.TransportColors;

import buttons.TextButtons;

import com.lannedor.transport.tallin.R;

import composable.ComposableBlock;
import composable.LambdaFactory;

import corners.RoundedShapes;

import image.Images;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.Arrangements;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.HorizontalArrangement;
import layout.RowPolicies;
import layout.RowPolicy;
import layout.Spacing;

import material.AppTheme;
import material.ColorPalette;
import material.ShapeSet;
import material.Surfaces;
import material.Texts;
import material.TypeScale;

import painting.PaintSource;

import resources.ComposeResources;

import runtime.ActiveComposer;
import runtime.ComposerEmpty;
import runtime.ComposerScope;
import runtime.ComposerSupport;
import runtime.EmptyMarker;
import runtime.LocalValuesMap;

import textlayout.TextAlignValue;

import ui.Alignments;
import ui.BaseModifier;
import ui.HorizontalAlignment;
import ui.TextStyleParams;
import ui.VerticalAlignment;

import uinode.NodeCallback;
import uinode.NodeConstructor;
import uinode.NodeOps;
import uinode.NodeSetter;

import widgets.Widgets;

public final class ContentLambda implements Function2 {

    /**
     * The four Object fields are reused with different types for each constructor. For branches 0
     * and 1 they hold TransportColors and three Function0 callbacks. For the theme branch they
     * hold ColorPalette, ShapeSet, TypeScale and ComposableBlock, in that order. invoke casts them
     * according to branch.
     */
    public final Object host;
    public final Object onDismiss;
    public final Object onConfirm;
    public final Object onCancel;
    // 0: dialog surface, 1: dialog content, otherwise: theme wrapper
    public final int branch;

    /**
     * Branch comes from the caller; branch 0 uses this constructor, and branch 0 itself builds a
     * branch 1 instance with it.
     */
    public ContentLambda(
            final TransportColors transportColors,
            final Function0 func1,
            final Function0 func2,
            final Function0 func3,
            final int aNull) {
        this.branch = aNull;
        this.host = transportColors;

        this.onDismiss = func1;
        this.onConfirm = func2;
        this.onCancel = func3;
    }

    /**
     * Branch is fixed at 2, so invoke takes the theme case. Note that onDismiss holds the ShapeSet
     * and onConfirm holds the TypeScale. The final int is not stored.
     */
    public ContentLambda(
            final ColorPalette scheme7,
            final ShapeSet pal1,
            final TypeScale shapes1,
            final ComposableBlock content,
            final int a) {
        this.branch = 2;
        this.host = scheme7;
        this.onDismiss = pal1;
        this.onConfirm = shapes1;
        this.onCancel = content;

    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.branch) {
            case 0: {
                TransportColors transportColors = (TransportColors) host;
                Function0 sleeptimer = (Function0) onDismiss;
                Function0 add = (Function0) onConfirm;
                Function0 center = (Function0) onCancel;
                ComposerScope composerScope2 = (ComposerScope) obj;

                // obj2 carries the changed flags. Bit 0 becomes the first shouldExecute argument,
                // and the second is true unless the low two bits equal 2. For example, 2 yields
                // (0, false) and 3 yields (1, true).
                int intValue = (Integer) obj2;
                final boolean b = (intValue & 0x3) != 0x2;
                if (((ActiveComposer) composerScope2).shouldExecute(intValue & 0x1, b)) {
                    // The Surface gets 4-unit rounded corners and transportColors.background. Its
                    // content is a new branch 1 ContentLambda carrying the same colors and
                    // callbacks, passed through rememberLambda under a fixed numeric key.
                    Surfaces.Surface(null,
                            RoundedShapes.rounded(4),
                            transportColors.background,
                            0,
                            0.0f,
                            0.0f,
                            LambdaFactory.rememberLambda(
                                    -1977557985,
                                    new ContentLambda(transportColors, sleeptimer, add, center, 1),
                                    (ActiveComposer) composerScope2),
                            (ActiveComposer) composerScope2, 12582912, 121);
                } else {
                    ((ActiveComposer) composerScope2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                TransportColors transportColors = (TransportColors) this.host;
                final Function0 sleeptimer = (Function0) this.onDismiss;
                final Function0 add = (Function0) this.onConfirm;
                final Function0 center = (Function0) this.onCancel;
                final ComposerScope composerScope = (ComposerScope) obj;
                int intValue = (Integer) obj2;
                final boolean b = (intValue & 0x3) != 0x2;
                if (((ActiveComposer) composerScope).shouldExecute(intValue & 0x1, b)) {
                    // This same value is used as the base of the column's padded modifier and
                    // again, unpadded, as the modifier of the outer button row.
                    FillElement fillMaxWidth2 = androidx.compose.foundation.layout.b_2.a;
                    float dp = 16;
                    // Passes 16 for three padding values and 0.0f for the fourth. The trailing 8
                    // is passed through as given.
                    TextStyleParams m = Spacing.padding(fillMaxWidth2, dp, dp, dp, 0.0f, 8);
                    HorizontalAlignment center1 = Alignments.CENTER_HORIZONTALLY;
                    // The column stacks its children from the top and centres them horizontally.
                    ColumnPolicy obj3 = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, center1, (ActiveComposer) composerScope, 48);
                    long JG = ((ActiveComposer) composerScope).compoundKeyHash;

                    // Folds the 64-bit compoundKeyHash into an int by XORing its high and low
                    // halves. For example, 0x0000000100000002 becomes 1 ^ 2 = 3.
                    int hashCode = (int) (JG ^ (JG >>> 32));
                    LocalValuesMap compositionLocals = ((ActiveComposer) composerScope).currentCompositionLocalMap();

                    // The modifier is resolved against the composer before it is set on the node
                    // through SET_MODIFIER below.
                    TextStyleParams materialized = ComposeResources.materialize(m, (ActiveComposer) composerScope);
                    final NodeConstructor constructor = NodeOps.CONSTRUCTOR;
                    ((ActiveComposer) composerScope).startReusableNode();

                    // While the composer is inserting, a new node is built with the shared
                    // constructor; otherwise the node already at this position is reused. The
                    // setters below run in both cases.
                    if (((ActiveComposer) composerScope).inserting) {
                        ((ActiveComposer) composerScope).createNode(constructor);
                    } else {
                        ((ActiveComposer) composerScope).useNode();
                    }

                    // For every node, the setters are applied in the same order: measure policy,
                    // locals, key hash, node check, then modifier. The three row and column nodes
                    // reuse these same setter objects.
                    final NodeSetter obj4 = NodeOps.SET_MEASURE_POLICY;
                    ComposerSupport.setNodeValue(obj3, obj4, (ActiveComposer) composerScope);

                    final NodeSetter obj5 = NodeOps.SET_LOCALS;
                    ComposerSupport.setNodeValue(compositionLocals, obj5, (ActiveComposer) composerScope);

                    final NodeSetter function13 = NodeOps.SET_KEY_HASH;
                    ComposerSupport.setKeyHash((ActiveComposer) composerScope, hashCode, function13);

                    final NodeCallback nodeCheck = NodeOps.NODE_CHECK;
                    ComposerSupport.applyNodeCallback((ActiveComposer) composerScope, nodeCheck);

                    final NodeSetter function14 = NodeOps.SET_MODIFIER;
                    ComposerSupport.setNodeValue(materialized, function14, (ActiveComposer) composerScope);

                    // Draws a drawable resource, with a modifier built from BaseModifier.INSTANCE
                    // and 160; the remaining optional parameters are left null or 0.
                    Images.Image(
                            Widgets.painterResource(R.drawable.ic_rabbit_rate_3, 6, (ActiveComposer) composerScope),
                            androidx.compose.foundation.layout.b_2.g(BaseModifier.INSTANCE, 160),
                            null,
                            null,
                            0.0f,
                            null,
                            (ActiveComposer) composerScope,
                            PaintSource.$stable | 0x1b0,
                            120);
                    // Adds a 12-unit gap between the image and the message text; the same gap is
                    // repeated after the text.
                    Spacing.Spacer(androidx.compose.foundation.layout.b_2.c(BaseModifier.INSTANCE, 12), (ActiveComposer) composerScope);

                    // Shows the message string in transportColors.textColor at sp(17), with
                    // TextAlignValue(3) and sp(22) passed as given.
                    Texts.Text(ComposeResources.stringResource(R.string.msg_help_us, (ActiveComposer) composerScope), null,
                            transportColors.textColor, Widgets.sp(17), null, 0L, new TextAlignValue(3), Widgets.sp(22), 0,
                            false, 0, 0, null, (ActiveComposer) composerScope, 24576, 48, 259050);
                    Spacing.Spacer(androidx.compose.foundation.layout.b_2.c(BaseModifier.INSTANCE, 12), (ActiveComposer) composerScope);

                    // Row holding the three buttons
                    HorizontalArrangement rowArrangement = Arrangements.SPACE_BETWEEN;
                    VerticalAlignment rowAlignment = Alignments.TOP;
                    // The outer row spreads its two children apart with SPACE_BETWEEN. The first
                    // child is the first button, and the second is an inner row holding the other
                    // two buttons.
                    RowPolicy constraintModifier = RowPolicies.rowMeasurePolicy(rowArrangement, rowAlignment, (ActiveComposer) composerScope, 6);
                    // compoundKeyHash and the locals map are read again for this node rather than
                    // reusing the values read for the column.
                    JG = ((ActiveComposer) composerScope).compoundKeyHash;

                    compositionLocals = ((ActiveComposer) composerScope).currentCompositionLocalMap();
                    materialized = ComposeResources.materialize(fillMaxWidth2, (ActiveComposer) composerScope);

                    ((ActiveComposer) composerScope).startReusableNode();
                    hashCode = (int) (JG ^ (JG >>> 32));
                    if (((ActiveComposer) composerScope).inserting) {
                        ((ActiveComposer) composerScope).createNode(constructor);
                    } else {
                        ((ActiveComposer) composerScope).useNode();
                    }
                    ComposerSupport.setNodeValue(constraintModifier, obj4, (ActiveComposer) composerScope);
                    ComposerSupport.setNodeValue(compositionLocals, obj5, (ActiveComposer) composerScope);
                    ComposerSupport.setKeyHash((ActiveComposer) composerScope, hashCode, function13);
                    ComposerSupport.applyNodeCallback((ActiveComposer) composerScope, nodeCheck);
                    ComposerSupport.setNodeValue(materialized, function14, (ActiveComposer) composerScope);

                    // The non-short-circuit | ensures both changedInstance calls run on every
                    // pass, even when the first already reports a change.
                    boolean b3 = ((ActiveComposer) composerScope).changedInstance(sleeptimer)
                            | ((ActiveComposer) composerScope).changedInstance(add);
                    Object L = ((ActiveComposer) composerScope).rememberedValue();
                    EmptyMarker empty = ComposerEmpty.EMPTY;
                    // A new CombinedCallback is built only when either callback changed or nothing
                    // has been remembered yet, marked by EMPTY. Otherwise the remembered instance
                    // is reused, so the button receives the same object across recompositions.
                    if (b3 || L == empty) {
                        L = new CombinedCallback(sleeptimer, add, 0);
                        ((ActiveComposer) composerScope).updateRememberedValue(L);
                    }

                    // The first button runs onDismiss and then onConfirm; its label comes from
                    // TextButtonLambda branch 0.
                    TextButtons.TextButton((Function0) L, null, false, null, null, null,
                            LambdaFactory.rememberLambda(909639350, new TextButtonLambda(transportColors, 0), (ActiveComposer) composerScope),
                            (ActiveComposer) composerScope,
                            805306368);

                    // The inner row packs its children from the start and uses
                    // BaseModifier.INSTANCE as its modifier; it holds the second and third
                    // buttons.
                    RowPolicy constraintModifier2 = RowPolicies.rowMeasurePolicy(Arrangements.START, rowAlignment, (ActiveComposer) composerScope, 0);
                    JG = ((ActiveComposer) composerScope).compoundKeyHash;
                    int hashCode2 = (int) (JG ^ (JG >>> 32));

                    compositionLocals = ((ActiveComposer) composerScope).currentCompositionLocalMap();
                    materialized = ComposeResources.materialize(BaseModifier.INSTANCE, (ActiveComposer) composerScope);
                    ((ActiveComposer) composerScope).startReusableNode();
                    if (((ActiveComposer) composerScope).inserting) {
                        ((ActiveComposer) composerScope).createNode(constructor);
                    } else {
                        ((ActiveComposer) composerScope).useNode();
                    }
                    ComposerSupport.setNodeValue(constraintModifier2, obj4, (ActiveComposer) composerScope);
                    ComposerSupport.setNodeValue(compositionLocals, obj5, (ActiveComposer) composerScope);
                    ComposerSupport.setKeyHash((ActiveComposer) composerScope, hashCode2, function13);
                    ComposerSupport.applyNodeCallback((ActiveComposer) composerScope, nodeCheck);
                    ComposerSupport.setNodeValue(materialized, function14, (ActiveComposer) composerScope);

                    // The second button calls onConfirm directly, with no combined callback and no
                    // remembered value.
                    TextButtons.TextButton(add, null, false, null, null, null,
                            LambdaFactory.rememberLambda(-660533670, new TextButtonLambda(transportColors, 1), (ActiveComposer) composerScope),
                            (ActiveComposer) composerScope,
                            805306368);

                    // This check guards the third button's remembered callback in the same way as
                    // the first: it is rebuilt when onCancel or onConfirm changes.
                    boolean b5 = ((ActiveComposer) composerScope).changedInstance(center)
                            | ((ActiveComposer) composerScope).changedInstance(add);
                    Object L5 = ((ActiveComposer) composerScope).rememberedValue();
                    if (b5 || L5 == empty) {
                        // The third button runs onCancel and then onConfirm. Branch 1 is passed,
                        // but CombinedCallback behaves the same for either branch.
                        L5 = new CombinedCallback(center, add, 1);
                        ((ActiveComposer) composerScope).updateRememberedValue(L5);
                    }

                    // After this button, the three end(true) calls close the inner row, then the
                    // outer row, then the column, in reverse of the order they were opened.
                    TextButtons.TextButton((Function0) L5, null, false, null, null, null,
                            LambdaFactory.rememberLambda(173091089, new TextButtonLambda(transportColors, 2), (ActiveComposer) composerScope),
                            (ActiveComposer) composerScope,
                            805306368);
                    ((ActiveComposer) composerScope).end(true);
                    ((ActiveComposer) composerScope).end(true);
                    ((ActiveComposer) composerScope).end(true);
                } else {
                    ((ActiveComposer) composerScope).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Theme branch: casts the four fields back to their theme types and renders content
            // inside AppTheme.Theme.
            default: {
                ColorPalette scheme = (ColorPalette) host;
                ShapeSet pal = (ShapeSet) onDismiss;
                TypeScale shapes = (TypeScale) onConfirm;
                ComposableBlock content = (ComposableBlock) onCancel;

                // Flags are built from the constant 385 rather than from any stored value.
                AppTheme.Theme(scheme, pal, shapes, content, (ComposerScope) obj, ComposerSupport.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
        }
    }
}
