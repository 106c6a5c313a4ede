package common

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Emits at once and then every minute, so the departure flows drop the times that have passed. */
fun refreshTicks(): Flow<Unit> = flow {
    while (true) {
        emit(Unit)
        // The delay comes after emit, and emit waits for the collector. A slow collector pushes
        // the next tick later. Each collector runs its own loop.
        delay(60_000L)
    }
}
