/*
 * Provider lambda returning Dispatchers.Default, the shared CPU-bound dispatcher, on each call.
 */
package app.ads.layout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val defaultDispatcherProvider: () -> CoroutineDispatcher = {
    Dispatchers.Default
}
