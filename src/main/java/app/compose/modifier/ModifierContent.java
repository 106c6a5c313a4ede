/*
 * Composed-modifier body that ModifierUtils uses when the indication is non-null but not a
 * factory. On each composition it fetches or creates an InteractionState held in the composer's
 * remembered slot. It applies the indication with that state, then appends a SelectableElement
 * that shares the same state. The group opened before the lookup is closed before returning.
 */
package app.compose.modifier;

import interaction.InteractionState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import ui.TextStyleDefaults;
import ui.TextStyleParams;

import app.semantics.SemanticsRole;

import foundation.IndicationEffect;
import foundation.IndicationModifiers;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerScope;

public final class ModifierContent implements Function3 {
    public final Function0 onCompleted;
    public final SemanticsRole position;
    public final IndicationEffect sourceState;
    public final boolean isChecked;
    public final boolean isEnabled;

    public ModifierContent(IndicationEffect sourceState, boolean isEnabled, boolean isChecked, SemanticsRole pos, Function0 callback) {
        this.sourceState = sourceState;
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.position = pos;
        this.onCompleted = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        TextStyleParams createModifier = (TextStyleParams) obj;
        ComposerScope scope = (ComposerScope) obj2;
        ((Number) obj3).intValue();
        Composer composer = (Composer) scope;
        composer.startGroup(-1525724089);
        // ComposerEmpty.VALUE marks a slot that was never filled. A new InteractionState is
        // created and stored only on the first composition, so later recompositions reuse the same
        // instance.
        Object remembered = composer.rememberedValue();
        Object obj4 = ComposerEmpty.VALUE;
        if (remembered == obj4) {
            remembered = new InteractionState();
            composer.updateRememberedValue(remembered);
        }
        InteractionState state = (InteractionState) remembered;
        TextStyleParams style = IndicationModifiers.indication(TextStyleDefaults.EMPTY, state, this.sourceState);
        SemanticsRole position = this.position;
        Function0 onCompleted = this.onCompleted;
        boolean isEnabled = this.isEnabled;
        boolean isChecked = this.isChecked;
        // The SelectableElement gets the remembered state and a null indication factory, because
        // the indication was already applied just above.
        TextStyleParams result = style.then(new SelectableElement(isEnabled, state, null, isChecked, position, onCompleted));
        composer.endGroup(false);
        return result;
    }
}
