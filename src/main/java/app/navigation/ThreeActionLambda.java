/*
 * Renders Widgets.ActionScreen for a captured action item, dialog state, analytics callbacks and
 * three action callbacks.
 */
package app.navigation;

import actions.ActionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.dispatch.DialogState;
import analytics.AnalyticsCallbacks;
import runtime.ComposerScope;
import runtime.ComposerSupport;
import widgets.Widgets;

public final class ThreeActionLambda implements Function2 {
    public final ActionItem item;

    public final DialogState state;
    public final AnalyticsCallbacks config;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function0 onThird;

    /**
     * The flags argument is not stored; invoke builds its flags from the constant 1 instead.
     */
    public ThreeActionLambda(ActionItem item, DialogState state, AnalyticsCallbacks config, Function0 onFirst, Function0 onSecond, Function0 onThird, int flags) {
        this.item = item;
        this.state = state;
        this.config = config;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        int a = ComposerSupport.updateChangedFlags(1);

        // The callbacks are passed in the order first, second, third, followed by the composer
        // cast from p1; the second invoke argument is unused.
        Widgets.ActionScreen(this.item,
                state, config, onFirst, onSecond, onThird, (ComposerScope) p1, a);
        return Unit.INSTANCE;
    }
}
