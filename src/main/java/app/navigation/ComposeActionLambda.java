/*
 * Renders either a StatusView or a call to z_2.F, chosen by a branch value fixed at construction.
 * The value field holds a TextStyleParams for branches 0 and 1 and a Function0 for the third path.
 * invoke casts it to match.
 */
package app.navigation;

import com.facebook.internal.z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.ComposerScope;
import runtime.ComposerSupport;
import status.StatusViews;
import ui.TextStyleParams;

public final class ComposeActionLambda implements Function2 {

    public final int flags;
    public final int branch;
    public final Object value;

    public final boolean flag;

    /**
     * The argument order differs from the field names: i2 becomes flags and i becomes branch. Only
     * 0 and 1 reach StatusView; any other value falls to the default case, which casts value to
     * Function0.
     */
    public ComposeActionLambda(int i2, int i, TextStyleParams textStyleParams, boolean z) {
        this.branch = i;
        this.flag = z;
        this.value = textStyleParams;
        this.flags = i2;
    }

    public ComposeActionLambda(
            final boolean flag,
            final Function0 onClick,
            final int i,
            final int flags) {
        // Branch is fixed at 2, so invoke always takes the default case. The i argument is not
        // stored.
        this.branch = 2;
        this.flag = flag;
        this.value = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.branch) {
            case 0: {
                TextStyleParams textStyleParams = (TextStyleParams) this.value;
                ComposerScope composerScope = (ComposerScope) obj;
                // Bit 0 is set on the stored flags; for example, flags 4 gives 5 on input to
                // updateChangedFlags.
                int a = ComposerSupport.updateChangedFlags(this.flags | 1);
                StatusViews.StatusView(this.flag, textStyleParams, composerScope, a);
                return Unit.INSTANCE;
            }
            case 1: {
                TextStyleParams textStyleParams = (TextStyleParams) this.value;
                ComposerScope composerScope = (ComposerScope) obj;
                int a = ComposerSupport.updateChangedFlags(this.flags | 1);
                StatusViews.StatusView(this.flag, textStyleParams, composerScope, a);
                return Unit.INSTANCE;
            }
            default: {
                final Function0 function0 = (Function0) this.value;
                ComposerScope composerScope2 = (ComposerScope) obj;
                // Flags are built from the constant 1 here, and the stored flags are passed as a
                // separate final argument instead.
                int a = ComposerSupport.updateChangedFlags(1);
                z_2.F(this.flag, function0, composerScope2, a, this.flags);
                return Unit.INSTANCE;
            }

        }

    }
}
