/*
 * Appends a selectable element to a modifier chain, choosing how the indication is attached from
 * the kind of IndicationEffect passed in.
 */
package app.compose.modifier;

import kotlin.jvm.functions.Function0;

import ui.TextStyleParams;

import app.semantics.SemanticsRole;

import compose.AppComposeUtils;

import foundation.IndicationEffect;
import foundation.IndicationEffectFactory;

public abstract class ModifierUtils {
    public static final TextStyleParams createModifier(TextStyleParams params, boolean isEnabled, IndicationEffect sourceState, boolean isChecked, SemanticsRole position, Function0 onCompleted) {
        final TextStyleParams modifier;
        // A factory goes straight into SelectableElement. Any other non-null effect needs a
        // remembered interaction state, so it is wrapped in a composed ModifierContent. Null means
        // the element gets no indication.
        if (sourceState instanceof IndicationEffectFactory) {
            modifier = new SelectableElement(isEnabled, null, (IndicationEffectFactory) sourceState, isChecked, position, onCompleted);
        } else if (sourceState != null) {
            modifier = AppComposeUtils.composed(new ModifierContent(sourceState, isEnabled, isChecked, position, onCompleted));
        } else {
            modifier = new SelectableElement(isEnabled, null, null, isChecked, position, onCompleted);
        }
        return params.then(modifier);
    }
}
