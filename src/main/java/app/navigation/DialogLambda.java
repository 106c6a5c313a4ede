/*
 * Shows an alert dialog effect for a captured DialogState and boolean, but only when the
 * composer's change flags say the body should run; otherwise it skips to the group end.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.dispatch.DialogState;
import app.dispatch.Dialogs;
import runtime.ActiveComposer;
import runtime.ComposerScope;

public final class DialogLambda implements Function2 {
    public final DialogState uiState;
    public final boolean actionPrimary;


    public DialogLambda(
            final DialogState newState,
            final boolean onDismiss3) {
        this.uiState = newState;
        this.actionPrimary = onDismiss3;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ComposerScope cs=((ComposerScope)p1);
        int intValue = (Integer) p2;

        // The second argument is true unless the low two bits of the flags equal 2; for example,
        // flags 2 yield (0, false) and flags 1 yield (1, true).
        if (((ActiveComposer)cs).shouldExecute(intValue & 0x1, ((intValue & 0x3) != 2))) {
            // Passes null as the second argument and 0 as the flags.
            Dialogs.AlertDialogEffect(this.uiState, null, this.actionPrimary, (ActiveComposer)cs, 0);
        }
        else {
            ((ActiveComposer)p1).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
