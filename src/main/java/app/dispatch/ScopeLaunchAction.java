/*
 * A no-argument callback that, on each call, launches a new ScopeLaunchCoroutine for the captured
 * view model and index in the captured scope.
 */
package app.dispatch;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import app.transport.paging.ScrollViewModel;

public final class ScopeLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final ScrollViewModel viewModel;
    public final int index;

    public ScopeLaunchAction(int index, ScrollViewModel viewModel, CoroutineScope scope) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        ScopeLaunchCoroutine coroutine = new ScopeLaunchCoroutine(viewModel, index, null, 1);
        // The launch result is discarded, so invoke returns Unit without waiting for the
        // coroutine.
        CoroutineLauncher.launch(scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
    }
}
