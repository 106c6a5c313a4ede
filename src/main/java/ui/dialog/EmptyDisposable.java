/*
 * DisposeHandle whose dispose does nothing, for callers that need a handle.
 */
package ui.dialog;

import z0.DisposeHandle;

public final class EmptyDisposable implements DisposeHandle {
    @Override
    public final void dispose() {
    }
}
