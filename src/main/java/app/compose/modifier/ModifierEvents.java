/*
 * Appends a ToggleableElement to the given modifier chain, built from the active flag, interaction
 * state, enabled flag, role and dispatch function.
 */
package app.compose.modifier;

import interaction.InteractionState;

import kotlin.jvm.functions.Function1;

import ui.TextStyleParams;

import app.semantics.SemanticsRole;

public abstract class ModifierEvents {
    public static final TextStyleParams createEvents(TextStyleParams modifier, boolean isActive, InteractionState eventHandler, boolean isEnabled, SemanticsRole pressAction, Function1 dispatchAction) {
        return modifier.then(new ToggleableElement(isActive, eventHandler, isEnabled, pressAction, dispatchAction));
    }
}
