/*
 * Provider lambda returning Dispatchers.IO, meant for blocking work, on each call.
 */
package app.ads.layout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val ioDispatcherProvider: () -> CoroutineDispatcher = {
    Dispatchers.IO
}
