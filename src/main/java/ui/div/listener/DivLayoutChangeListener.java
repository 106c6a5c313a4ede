/*
 * A layout-change listener that captures seven binding values at construction. On each layout
 * change it forwards them to DivBaseBinder.a, together with the changed view and its new and old
 * bounds. It holds no state of its own between calls.
 */
package ui.div.listener;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.divs.DivBaseBinder;
import com.yandex.div.core.view2.divs.DivLayoutProviderVariablesHolder;

public final class DivLayoutChangeListener implements View.OnLayoutChangeListener {
    public final BindingContext bindingContext;
    public final DivBaseBinder binder;
    public final Div2View div2View;
    public final String path;
    public final String tag;
    public final View view;
    public final DivLayoutProviderVariablesHolder variables;

    public DivLayoutChangeListener(View view, DivBaseBinder binder, Div2View divView, String path, DivLayoutProviderVariablesHolder variables, BindingContext bindingContext, String tag) {
        this.view = view;
        this.binder = binder;
        this.div2View = divView;
        this.path = path;
        this.variables = variables;
        this.bindingContext = bindingContext;
        this.tag = tag;
    }

    @Override
    public final void onLayoutChange(View target, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The captured values come first, then the changed view, then the eight coordinates in
        // platform order: new left, top, right and bottom, followed by the old four.
        DivBaseBinder.a(view, binder, div2View, path, variables, bindingContext, tag, target, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
