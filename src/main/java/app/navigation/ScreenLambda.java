/*
 * Composes one of two screens, selected by aCase, which is set by the constructor. Case 0 shows
 * NearbyScreen for a captured UI state and action callback, but only when the change flags allow
 * it. Case 1 wraps content in Widgets.VisibleContent under a boolean and a modifier. The state and
 * onAction fields change type with the case, and invoke casts them to match.
 */
package app.navigation;

import app.dispatch.NearbyUiState;

import com.lannedor.transport.ui.compose.screens.NearbyScreensKt;

import composable.ComposableBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.ActiveComposer;
import runtime.ComposerScope;
import runtime.ComposerSupport;
import ui.TextStyleParams;
import widgets.Widgets;

public final class ScreenLambda implements Function2 {
    /**
     * Fixed by the constructor: 0 for the NearbyUiState form and 1 for the modifier-and-content
     * form. Any value other than 0 takes the content path.
     */
    public final int aCase;

    public final Object state;
    public final Object onAction;
    public final boolean extended;

    /**
     * In case 0 this int is passed to NearbyScreen as an argument; in case 1 it serves as the
     * changed-flags base.
     */
    public final int branch;

    public ScreenLambda(
            final NearbyUiState rossyTransportUiState2,
            final Function1 onCheckProductNumber6, final boolean b, final int a) {
        this.aCase=0;
        this.state=rossyTransportUiState2;
        this.onAction=onCheckProductNumber6;
        this.extended=b;
        this.branch=a;
    }

    public ScreenLambda(
            final boolean extJtField2,
            final TextStyleParams modifier1,
            final ComposableBlock function23,
            final int extJtField) {
        this.aCase=1;
        this.extended=extJtField2;
        this.state =modifier1;
        this.onAction=function23;
        this.branch=extJtField;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.aCase) {
            case 0:{
                final NearbyUiState mapUiState = (NearbyUiState) this.state;
                final Function1 function1 = (Function1) this.onAction;
                int intValue = (Integer) obj2;
                final boolean b = (intValue & 0x3) != 0x2;
                // The first shouldExecute argument is bit 0 of the flags, and the second is true
                // unless the low two bits equal 2.
                if (((ActiveComposer)obj).shouldExecute(intValue & 0x1, b)) {
                    // Passes null as the third argument, then extended and branch, with flags 0.
                    NearbyScreensKt.NearbyScreen( mapUiState, function1, null, this.extended, this.branch, (ActiveComposer)obj, 0);
                }
                else {
                    ((ActiveComposer)obj).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:{
                final TextStyleParams modifier = (TextStyleParams) this.state;
                final ComposableBlock content = (ComposableBlock) this.onAction;
                // Sets bit 0 on the stored value; for example, branch 2 gives 3 on input to
                // updateChangedFlags.
                int a = ComposerSupport.updateChangedFlags(this.branch | 0x1);
                Widgets.VisibleContent(this.extended, modifier, content, (ComposerScope) obj, a);
                return Unit.INSTANCE;
            }
        }
    }
}
