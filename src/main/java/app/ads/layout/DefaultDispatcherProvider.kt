/*
 * Provider lambda returning Dispatchers.Main, the main-thread dispatcher, on each call.
 */
package app.ads.layout

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val mainDispatcherProvider: () -> CoroutineDispatcher = {
    Dispatchers.Main
}
