/*
 * Clickable node whose semantics carry only a visibility flag. The same flag is also passed to the
 * base class as its third constructor argument.
 */
package app.compose.modifier;

import interaction.InteractionState;

import kotlin.jvm.functions.Function0;

import app.semantics.SemanticsProperties;
import app.semantics.SemanticsReceiver;
import app.semantics.SemanticsRole;

import foundation.ClickableNodeBase;
import foundation.IndicationEffectFactory;

public final class VisibleScrollState extends ClickableNodeBase {
    public boolean isVisible;

    public VisibleScrollState(InteractionState mutableState, IndicationEffectFactory sourceState, boolean isVisible, boolean isEnabled, String context, SemanticsRole position, Function0 onVisibilityChange) {
        super(mutableState, sourceState, isVisible, isEnabled, context, position, onVisibilityChange);
        this.isVisible = isVisible;
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        boolean visible = this.isVisible;
        // Only IS_VISIBLE is written here, so this override exposes no role, click action or
        // toggle state.
        receiver.set(SemanticsProperties.IS_VISIBLE, visible);
    }
}
