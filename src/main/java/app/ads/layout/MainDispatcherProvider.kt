/*
 * Returns Dispatchers.Main.immediate, which runs work at once without redispatching when already
 * on the main thread.
 */
package app.ads.layout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val mainImmediateDispatcherProvider: () -> CoroutineDispatcher = {
    Dispatchers.Main.immediate
}
