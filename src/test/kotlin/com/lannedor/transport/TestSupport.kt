package com.lannedor.transport

import android.os.Looper
import com.lannedor.transport.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Runs a DAO call off the main thread, as Room requires, and waits for its result. */
fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** Room's LiveData queries run on its own executor and post back to the main looper: idles it until [until] holds. */
fun <T> await(value: () -> T, until: (T) -> Boolean): T {
    // At most 500 rounds of 20 ms, about 10 s. After that the last value is returned unchecked and
    // left to the caller's assertion.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        val v = value()
        if (until(v)) return v
        Thread.sleep(20)
    }
    return value()
}

/** Closes the process-wide database and forgets it, so the next test opens its own. */
fun resetDatabase() {
    // Nothing to close if no test opened the database.
    AppDatabase.INSTANCE?.close()
    AppDatabase.INSTANCE = null
}
