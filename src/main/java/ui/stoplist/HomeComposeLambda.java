/*
 * Composable body for HomeActivityCompose, with behaviour chosen by kind. Kind 0 calls
 * renderContent with 0 when the composer's O check passes and calls R otherwise. Kind 1, under the
 * same check, shows ProductSheet with the current subscription items and two callbacks kept in
 * composer slots. Any other kind calls renderContent with ComposerKt.y(1) without a check.
 */
package ui.stoplist;

import app.ads.SwitchFunction0;
import app.navigation.ProductSheetKt;

import com.lannedor.transport.ui.HomeActivityCompose;

import jv.ProductDetailsList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import z0.Composer;
import z0.ComposerEmpty;
import z0.ComposerKt;
import z0.ComposerScope;
import z0.MutableValueHolder;

public final class HomeComposeLambda implements Function2
{
    public final int kind;
    public final HomeActivityCompose activity;

    /**
     * This constructor fixes kind at 2, so invoke always takes the last branch. The three-argument
     * constructor takes kind from version.
     */
    public HomeComposeLambda(final HomeActivityCompose activity, final int version)
    {
        kind = 2;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object composer, final Object ma)
    {
        final int len2 = (Integer) ma;

        if (kind == 0)
        {
            final int stable = HomeActivityCompose.$stable;
            final Composer composerImpl = (Composer) composer;
            // O gets the lowest bit of the flags and whether the low two bits differ from 2. For
            // example, flags 3 give (1, true) and flags 2 give (0, false).
            if (composerImpl.O(len2 & 1, (len2 & 3) != 2))
                activity.renderContent(0, composerImpl);
            else
                composerImpl.R();
        }
        else if (kind == 1)
        {
            final int stable = HomeActivityCompose.$stable;
            final boolean shouldRender = (len2 & 3) != 2;
            int share = len2 & 1;
            if (((Composer) composer).O(share, shouldRender))
            {
                final ProductDetailsList list = (ProductDetailsList) ((MutableValueHolder) activity.subscriptionItems).getValue();
                final boolean changed = ((Composer) composer).h(activity);
                Object mi1 = ((Composer) composer).L();
                // A new SwitchFunction2 is built and stored with i0 when h(activity) returns true
                // or L returned ComposerEmpty.a. Otherwise the stored instance is reused.
                if (changed || (mi1 == ComposerEmpty.a))
                {
                    mi1 = new SwitchFunction2(activity, 0);
                    ((Composer) composer).i0(mi1);
                }

                final Function2 selectAction = (Function2) mi1;

                final boolean changed2 = ((Composer) composer).h(activity);
                Object mi2 = ((Composer) composer).L();
                if (changed2 || (mi2 == ComposerEmpty.a))
                {
                    // The same rule applies to the second callback, built as SwitchFunction0 with
                    // 1.
                    mi2 = new SwitchFunction0(activity, 1);
                    ((Composer) composer).i0(mi2);
                }

                ProductSheetKt.ProductSheet(list, selectAction, (Function0) mi2, (Composer) composer, 0);
            }
            else
                ((Composer) composer).R();
        }
        else
        {
            final int stable = HomeActivityCompose.$stable;
            activity.renderContent(ComposerKt.y(1), (ComposerScope) composer);
        }

        return Unit.INSTANCE;
    }

    public HomeComposeLambda(final HomeActivityCompose activity, final int version, final byte marker)
    {
        kind = version;
        this.activity = activity;
    }
}
