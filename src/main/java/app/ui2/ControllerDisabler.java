/*
 * Turns a DefaultSettingsHolder's callback and state off when disable is called. DispatchCallback
 * kind 0 returns one right after switching them to its flag.
 */
package app.ui2;

import app.effects.EffectScope;

public final class ControllerDisabler {
    public final DefaultSettingsHolder controller;

    public ControllerDisabler(EffectScope scope, DefaultSettingsHolder controller) {
        this.controller = controller;
    }

    public final void disable() {
        // Disabling always uses false, whatever flag enabled them.
        this.controller.callback.setEnabled(false);
        this.controller.state.setActive(false);
    }
}
