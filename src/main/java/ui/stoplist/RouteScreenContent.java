/*
 * Renders the home route screen through three composable bodies held in one Function2. Variant 0
 * provides the view model through HomeLocals.localViewModel and composes a variant-2 instance
 * inside it. Variant 1 forwards every captured value to a1_2.e. Variant 2 lays out a full-screen
 * column: a top inset spacer, a weighted box holding HomeScreen.content and the sync indicator, a
 * bottom inset spacer and, when homeState.showActions is set, an action row. Each constructor
 * fixes the variant: the ten-argument one gives 1, the one taking homeState first gives 2, and the
 * one taking viewModel first gives 0.
 */
package ui.stoplist;

import androidx.compose.foundation.layout.FillElement;
import androidx.room.a1_2;
import androidx.room.r0;

import app.dispatch.ContentUiState;
import app.dispatch.FavoritesUiState;
import app.dispatch.HomeUiState;
import app.dispatch.SettingsUiState;

import app.home.HomeLocals;
import app.home.HomeViewModel;

import app.transport.theme.ThemeLocals;
import app.transport.theme.TransportColors;

import checks.Preconditions;

import compose.AppComposeUtils;

import foundation.Backgrounds;

import graphics.Shape;
import graphics.Shapes;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import lambdas.ComposableLambdas;

import layout.Arrangements;
import layout.Boxes;
import layout.ColumnPolicy;
import layout.Columns;
import layout.InsetsHolders;
import layout.InsetsLayout;
import layout.WeightElement;
import layout.WindowInsetsHolder;

import measure.MeasurePolicy;

import node.NodeFactory;
import node.NodeOps;
import node.NodeSetter;
import node.NodeUpdate;

import progress.SyncIndicator;

import runtime.Composables;
import runtime.Composer;
import runtime.ComposerScope;
import runtime.Composers;
import runtime.CompositionLocalMap;
import runtime.EmptyMarker;
import runtime.ProvidableCompositionLocal;

import screens.HomeScreen;

import sync.SyncProgressState;

import ui.Alignments;
import ui.Modifier;

// The variant selects which composable body this lambda renders
public final class RouteScreenContent implements Function2 {
    /**
     * Fixed by the constructor used: 0, 1 or 2. invoke treats any value other than 0 and 1 as the
     * layout body.
     */
    public final int variant;
    /**
     * Variant 2 reads items, syncState and showActions from this state.
     */
    public final HomeUiState homeState;
    public final SettingsUiState settingsState;
    public final ContentUiState contentState;
    public final FavoritesUiState favoritesState;
    public final HomeViewModel viewModel;
    public final Function1 onItemSelected;
    public final Function1 onItemAction;
    public final Function1 onFavoriteAction;
    public final Function0 onMenuAction;

    /**
     * Builds the variant-1 instance; flags is accepted but not stored.
     */
    public RouteScreenContent(HomeUiState homeState, SettingsUiState settingsState, ContentUiState contentState, FavoritesUiState favoritesState, HomeViewModel viewModel, Function1 onItemSelected, Function1 onItemAction, Function1 onFavoriteAction, Function0 onMenuAction,
            int flags) {
        this.variant = 1;
        this.homeState = homeState;
        this.settingsState = settingsState;
        this.contentState = contentState;
        this.favoritesState = favoritesState;
        this.viewModel = viewModel;
        this.onItemSelected = onItemSelected;
        this.onItemAction = onItemAction;
        this.onFavoriteAction = onFavoriteAction;
        this.onMenuAction = onMenuAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    ComposerScope composerScope = (ComposerScope) obj;
                    int changed = (Integer) obj2;
                    // shouldRun is false only when the low two bits of changed are exactly 2. For
                    // example, changed 2 gives false with forceBit 0, and changed 3 gives true
                    // with forceBit 1. composer.shouldExecute combines both values, and a skipped
                    // body jumps to the group end.
                    boolean shouldRun = (changed & 3) != 2;
                    int forceBit = changed & 1;
                    Composer composer = (Composer) composerScope;
                    if (composer.shouldExecute(forceBit, shouldRun)) {
                        ProvidableCompositionLocal local = HomeLocals.localViewModel;
                        HomeViewModel model = viewModel;
                        // The inner lambda is a variant-2 instance built from the same captured
                        // values, so the layout body runs with the view model already provided to
                        // it and to anything reading HomeLocals.localViewModel.
                        Composables.provideLocals(local.provides(model), ComposableLambdas.remember(686309302, new RouteScreenContent(homeState, onMenuAction, model, onItemSelected, settingsState, contentState, onItemAction, favoritesState, onFavoriteAction), composer), composer, 56);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ComposerScope composerScope = (ComposerScope) obj;
                    // obj2 is not read here; the flags passed on come from
                    // Composables.updateChangedFlags(1), not from the caller.
                    int flags = Composables.updateChangedFlags(1);
                    a1_2.e(homeState, settingsState, contentState, favoritesState, viewModel, onItemSelected, onItemAction, onFavoriteAction, onMenuAction, composerScope, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposerScope composerScope = (ComposerScope) obj;
                    int changed = (Integer) obj2;
                    // Same skip test as variant 0.
                    boolean shouldRun = (changed & 3) != 2;
                    int forceBit = changed & 1;
                    Composer composer = (Composer) composerScope;
                    if (composer.shouldExecute(forceBit, shouldRun)) {
                        // colors.background paints the column and the top spacer;
                        // colors.bottomBackground paints the bottom spacer.
                        TransportColors colors = (TransportColors) composer.consume(ThemeLocals.localColors);
                        FillElement screenFill = androidx.compose.foundation.layout.b_2.c;
                        long background = colors.background;
                        Shape rectangle = Shapes.rectangle;
                        Modifier columnModifier = Backgrounds.background(screenFill, background, rectangle);
                        ColumnPolicy columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0);
                        long columnKey = composer.compoundKeyHash;
                        // Folds the 64-bit compound key hash into an int by XOR of its high and
                        // low halves; for example, 0x0000000100000002 becomes 1 ^ 2 = 3.
                        int columnKeyHash = (int) (columnKey ^ columnKey >>> 32);
                        CompositionLocalMap columnLocals = composer.currentLocalMap();
                        Modifier columnMaterialized = AppComposeUtils.materialize(columnModifier, composer);
                        NodeFactory factory = NodeOps.constructor;
                        // A node is created when the composer is inserting and the existing node
                        // is reused otherwise; the setters below then apply to that current node.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
                        // Measure policy, locals, key hash, update and modifier are set in this
                        // order for the column, and again in the same order for the box below.
                        Composables.set(columnPolicy, setMeasurePolicy, composer);
                        NodeSetter setLocals = NodeOps.setLocals;
                        Composables.set(columnLocals, setLocals, composer);
                        Integer columnKeyValue = columnKeyHash;
                        NodeSetter setKeyHash = NodeOps.setKeyHash;
                        Composables.setCompositeKeyHash(composer, columnKeyValue, setKeyHash);
                        NodeUpdate applyUpdate = NodeOps.applyUpdate;
                        Composables.apply(composer, applyUpdate);
                        NodeSetter setModifier = NodeOps.setModifier;
                        Composables.set(columnMaterialized, setModifier, composer);
                        FillElement barFill = androidx.compose.foundation.layout.b_2.a;
                        Modifier topModifier = Backgrounds.background(barFill, colors.background, rectangle);
                        WeakHashMap viewMap = WindowInsetsHolder.viewMap;
                        // The top spacer takes its height from the current insets holder's top
                        // insets and is painted with the column's background.
                        InsetsLayout.spacer(InsetsLayout.topInsetHeight(topModifier, InsetsHolders.current(composer).topInsets), composer);
                        if (!(1.0F > 0.0)) {
                            Preconditions.fail("invalid weight; must be greater than zero");
                        }
                        // The box is weighted 1.0 with fill set, chained with the b_2.a fill
                        // modifier, and sits in the column between the two inset spacers.
                        Modifier weighted = new WeightElement(1.0F, true).then(barFill);
                        MeasurePolicy boxPolicy = Boxes.measurePolicy(Alignments.topStart, false);
                        long boxKey = composer.compoundKeyHash;
                        // Same 64-bit to int fold as the column key.
                        int boxKeyHash = (int) (boxKey ^ boxKey >>> 32);
                        CompositionLocalMap boxLocals = composer.currentLocalMap();
                        Modifier boxMaterialized = AppComposeUtils.materialize(weighted, composer);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Composables.set(boxPolicy, setMeasurePolicy, composer);
                        Composables.set(boxLocals, setLocals, composer);
                        Composables.setCompositeKeyHash(composer, boxKeyHash, setKeyHash);
                        Composables.apply(composer, applyUpdate);
                        Composables.set(boxMaterialized, setModifier, composer);
                        HomeUiState home = homeState;
                        // The content and the sync indicator are both emitted inside the box, the
                        // indicator after the content.
                        HomeScreen.content(home.items, onItemSelected, settingsState, contentState, onItemAction, favoritesState, onFavoriteAction, screenFill, composer, 12582912);
                        SyncProgressState syncState = home.syncState;
                        SyncIndicator.show(syncState.progress, syncState.status, null, composer, 0);
                        // The first end closes the box, so the bottom spacer lands in the column;
                        // the second end, after it, closes the column. Swapping the spacer and
                        // this end would nest the spacer inside the box.
                        composer.end(true);
                        // The bottom spacer's height comes from the bottom insets and its color
                        // from colors.bottomBackground.
                        InsetsLayout.spacer(InsetsLayout.bottomInsetHeight(Backgrounds.background(barFill, colors.bottomBackground, rectangle), InsetsHolders.current(composer).bottomInsets), composer);
                        composer.end(true);
                        // Both branches open a replace group, each with its own key, and both
                        // close it. The composer therefore sees a balanced group whichever branch
                        // runs, and can tell the branches apart across recompositions.
                        if (home.showActions) {
                            composer.startReplaceGroup(1797540359);
                            HomeViewModel model = viewModel;
                            // Each function reference is rebuilt only when the view model changed
                            // or nothing is remembered yet (the empty marker). Otherwise the
                            // stored reference is reused, so a1_2.g gets the same objects while
                            // the model stays the same.
                            boolean shareChanged = composer.changed(model);
                            Object shareReference = composer.rememberedValue();
                            EmptyMarker empty = Composers.empty;
                            if (shareChanged || shareReference == empty) {
                                shareReference = new r0(0, model, HomeViewModel.class, "shareApp", "shareApp()V", 0, 2);
                                composer.updateRememberedValue(shareReference);
                            }
                            Function0 shareApp = (Function0) (KFunction) shareReference;
                            // This second rememberedValue read takes the next remembered slot, so
                            // the share and store references occupy separate slots in this fixed
                            // order.
                            boolean storeChanged = composer.changed(model);
                            Object storeReference = composer.rememberedValue();
                            if (storeChanged || storeReference == empty) {
                                r0 reference = new r0(0, model, HomeViewModel.class, "openPlayStore", "openPlayStore()V", 0, 3);
                                composer.updateRememberedValue(reference);
                                storeReference = reference;
                            }
                            Function0 openPlayStore = (Function0) (KFunction) storeReference;
                            // onMenuAction comes from the caller unchanged; the other two are the
                            // remembered references naming the view model's shareApp and
                            // openPlayStore.
                            a1_2.g(onMenuAction, shareApp, openPlayStore, composer, 0);
                            composer.end(false);
                        } else {
                            // The empty group keeps the group structure the same shape when no
                            // actions are shown.
                            composer.startReplaceGroup(1797760428);
                            composer.end(false);
                        }
                    } else {
                        // When skipped, the layout keeps what was composed before.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public RouteScreenContent(HomeUiState homeState, Function0 onMenuAction, HomeViewModel viewModel, Function1 onItemSelected, SettingsUiState settingsState, ContentUiState contentState, Function1 onItemAction, FavoritesUiState favoritesState, Function1 onFavoriteAction) {
        this.variant = 2;
        this.homeState = homeState;
        this.onMenuAction = onMenuAction;
        this.viewModel = viewModel;
        this.onItemSelected = onItemSelected;
        this.settingsState = settingsState;
        this.contentState = contentState;
        this.onItemAction = onItemAction;
        this.favoritesState = favoritesState;
        this.onFavoriteAction = onFavoriteAction;
    }

    public RouteScreenContent(HomeViewModel viewModel, HomeUiState homeState, Function0 onMenuAction, Function1 onItemSelected, SettingsUiState settingsState, ContentUiState contentState, Function1 onItemAction, FavoritesUiState favoritesState, Function1 onFavoriteAction) {
        this.variant = 0;
        this.viewModel = viewModel;
        this.homeState = homeState;
        this.onMenuAction = onMenuAction;
        this.onItemSelected = onItemSelected;
        this.settingsState = settingsState;
        this.contentState = contentState;
        this.onItemAction = onItemAction;
        this.favoritesState = favoritesState;
        this.onFavoriteAction = onFavoriteAction;
    }
}
