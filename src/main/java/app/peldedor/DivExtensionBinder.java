/*
 * Two static hooks. Each takes an extension handler, a DivElement and an ExpressionResolver, and
 * the second also takes a Div2View and a view. Both bodies are empty, so neither touches its
 * arguments.
 */
package app.peldedor;

import android.view.View;

import com.yandex.div.core.extension.DivExtensionHandler;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.json.expressions.ExpressionResolver;

import divmodel.DivElement;

public abstract class DivExtensionBinder {
    public static void applyExtension(DivExtensionHandler handler, DivElement extension, ExpressionResolver expressionResolver) {
        // no-op
    }

    public static void bindExtension(DivExtensionHandler handler, Div2View view, ExpressionResolver expressionResolver, View extensionView, DivElement extension) {
        // no-op
    }
}
