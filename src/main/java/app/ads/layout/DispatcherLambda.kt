package app.ads.layout

import kotlinx.coroutines.CoroutineDispatcher

// Resolves one of the loader's dispatcher providers, chosen by kind.
class DispatcherLambda(val boss: AdLoader, val kind: Int) : Function0<CoroutineDispatcher> {
    /**
     * Any kind other than 0, 1 or 2 resolves to the immediate main dispatcher. The cast throws if
     * a provider returns something else.
     */
    override fun invoke(): CoroutineDispatcher = when (kind) {
        0 -> boss.defaultDispatcher() as CoroutineDispatcher
        1 -> boss.ioDispatcher() as CoroutineDispatcher
        2 -> boss.mainDispatcher() as CoroutineDispatcher
        else -> boss.mainImmediateDispatcher() as CoroutineDispatcher
    }
}
