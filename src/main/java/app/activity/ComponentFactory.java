/*
 * Zero-argument factory whose kind picks what it builds: 0 creates a NavigationInput and adds it
 * to the owner's navigation event dispatcher, and any other kind creates a BackCallbackRegistry
 * around a TaskRunner2 tied to the owner.
 */
package app.activity;

import app.events.TaskRunner2;

import kotlin.jvm.functions.Function0;

import navigation.NavigationInput;

public final class ComponentFactory implements Function0 {

    public final int kind;
    public final ViewHolderCallback owner;

    public ComponentFactory(ViewHolderCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NavigationInput input = new NavigationInput();
                // The input is added on each invocation, so calling invoke twice adds two inputs
                // to the dispatcher.
                this.owner.getNavigationEventDispatcher().addInput(input);
                return input;
            default:
                return new BackCallbackRegistry(new TaskRunner2(this.owner, 4));
        }
    }
}
