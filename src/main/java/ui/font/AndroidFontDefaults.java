/*
 * Holds a shared IndexedAction built with index 1, and constructs a StaticHook once when the class
 * is initialized.
 */
package ui.font;

import actions.IndexedAction;
import runtime.StaticHook;

public abstract class AndroidFontDefaults {
    public static final IndexedAction ACTION = new IndexedAction(1);

    static {
        new StaticHook();
    }
}
