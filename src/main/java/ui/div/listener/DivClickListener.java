/*
 * A click listener that captures a view, an action expression, its binding context, a
 * DivActionBinder and a list of actions at construction. On every click it forwards them, together
 * with the clicked view, to DivActionBinder.c, and it keeps no state between clicks.
 */
package ui.div.listener;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivClickListener implements View.OnClickListener {
    public final BindingContext bindingContext;
    public final List actions;
    public final DivActionBinder actionBinder;
    public final Expression expression;
    public final View view;

    public DivClickListener(View view, Expression divActionExpression, BindingContext bindingContext, DivActionBinder actionBinder, List actions) {
        this.expression = divActionExpression;
        this.bindingContext = bindingContext;
        this.actionBinder = actionBinder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public final void onClick(View target) {
        // The call takes arguments in a different order from the constructor: expression, context,
        // binder, captured view, actions, then the clicked view.
        DivActionBinder.c(expression, bindingContext, actionBinder, view, actions, target);
    }
}
