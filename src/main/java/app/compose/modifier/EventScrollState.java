/*
 * Clickable node that exposes a toggle to accessibility semantics. The constructor gives the base
 * class a ToggleAction built from the dispatch function and the initial active flag, and it also
 * keeps both in its own fields. applySemantics reports On or Off from isActive, along with a
 * default role, an optional description and a click action.
 */
package app.compose.modifier;

import com.moloco.sdk.acm.db.e_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2;

import app.dispatch.ToggleAction;

import interaction.InteractionState;

import system.SystemUtils;

import kotlin.jvm.functions.Function1;

import values.RoleValue;
import values.ToggleDescription;

import app.semantics.SemanticsAction;
import app.semantics.SemanticsActions;
import app.semantics.SemanticsProperties;
import app.semantics.SemanticsReceiver;
import app.semantics.SemanticsRole;

import foundation.ClickableNodeBase;

import toggle.ToggleState;

public final class EventScrollState extends ClickableNodeBase {
    public final d_2 eventHandler;
    /**
     * Read by applySemantics on each call: true maps to ToggleState.On and false maps to Off.
     */
    public boolean isActive;
    public Function1 onEvent;

    public EventScrollState(boolean isActive, InteractionState mutableState, boolean isEnabled, SemanticsRole semanticRole, Function1 dispatchAction) {
        super(mutableState, null, false, isEnabled, null, semanticRole, new ToggleAction(dispatchAction, isActive));
        this.isActive = isActive;
        this.onEvent = dispatchAction;
        this.eventHandler = new d_2(this, 16);
    }

    @Override
    public final void applySemantics(SemanticsReceiver receiver) {
        ToggleState toggleState = this.isActive ? ToggleState.On : ToggleState.Off;
        receiver.set(SemanticsProperties.TOGGLE_STATE, toggleState);
        receiver.set(SemanticsProperties.ROLE, RoleValue.DEFAULT);
        ToggleDescription description = SystemUtils.toggleDescription(this.isActive);
        // SystemUtils may return no description for a state. In that case the property is left
        // unset rather than written as null.
        if (description != null) {
            receiver.set(SemanticsProperties.TOGGLE_DESCRIPTION, description);
        }
        e_2 clickHandler = new e_2(receiver, 20);
        receiver.set(SemanticsActions.CLICK, new SemanticsAction(null, clickHandler));
    }
}
