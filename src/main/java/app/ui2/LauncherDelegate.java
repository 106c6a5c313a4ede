/*
 * Forwards launch to the launcher currently registered in LauncherHolder, so it can be created
 * before registration happens.
 */
package app.ui2;

import app.result.RegisteredLauncher;
import app.result.ResultLauncher;

public final class LauncherDelegate extends ResultLauncher {
    public final LauncherHolder launcher;

    public LauncherDelegate(LauncherHolder launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void launch(Object input) {
       // The current launcher is read on every call, so one registered after this delegate was
       // built is still used.
       RegisteredLauncher registered = launcher.current;
        if (registered != null) {
            registered.launch(input);
        } else {
            // Launching before registration fails fast instead of silently dropping the input.
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }
}
