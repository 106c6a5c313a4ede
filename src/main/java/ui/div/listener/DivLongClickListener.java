/*
 * Long-click counterpart of DivClickListener: it captures the same five values and forwards them,
 * with the pressed view, to DivActionBinder.h. The boolean that h returns goes straight back to
 * Android, which treats true as the long click being consumed.
 */
package ui.div.listener;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivLongClickListener implements View.OnLongClickListener {
    public final BindingContext bindingContext;
    public final List actions;
    public final DivActionBinder actionBinder;
    public final Expression expression;
    public final View view;

    public DivLongClickListener(View view, Expression divActionExpression, BindingContext bindingContext, DivActionBinder actionBinder, List actions) {
        this.expression = divActionExpression;
        this.bindingContext = bindingContext;
        this.actionBinder = actionBinder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public final boolean onLongClick(View target) {
        // Same argument order as the click listener: expression, context, binder, captured view,
        // actions, then the pressed view.
        return DivActionBinder.h(expression, bindingContext, actionBinder, view, actions, target);
    }
}
