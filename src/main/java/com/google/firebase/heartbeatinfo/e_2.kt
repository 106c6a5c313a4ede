/*
 * Runs as a one-argument function over an EditablePreferences transaction, updating stored
 * heartbeat bookkeeping for the value c and always returning null. It compares c with the value
 * stored under HeartBeatInfoStorage.d. When they differ, it adds c to the string set under e and
 * writes a new counter under HeartBeatInfoStorage.c. When they match, it calls b.e and, when its
 * result needs refreshing, calls b.h while holding a lock on b.
 */
package com.google.firebase.heartbeatinfo

import com.google.firebase.datastorage.getOrDefault

import preferences.EditablePreferences
import preferences.PreferenceKey

class e_2(
    val b: HeartBeatInfoStorage,
    val c: String,
    val d: String,
    val e: PreferenceKey
) : Function1<EditablePreferences, Any?> {
    override fun invoke(p1: EditablePreferences): Any? {
            val readTransaction = p1
            val firebaseUserAgent =
                getOrDefault(readTransaction, HeartBeatInfoStorage.d, "")
            val lastHeartBeatDate =
                getOrDefault(readTransaction, HeartBeatInfoStorage.c, 0L)
            if (firebaseUserAgent != c) {
                // Different stored value: record c under e and advance the counter,
                // taking the base value from b.a when the counter would reach 30.
                var updatedLastDate = lastHeartBeatDate
                // Example: a stored counter of 28 is written back as 29, while a stored 29 is
                // first swapped for b.a's result and then incremented.
                if (lastHeartBeatDate + 1 == 30L) {
                    updatedLastDate = b.a(readTransaction)
                }
                // The stored set is copied into a new HashSet before c is added, and adding a c
                // that is already present leaves the set unchanged.
                val userAgents =
                    HashSet(getOrDefault(readTransaction, e, HashSet()) as Set<out String?>)
                userAgents.add(c)
                readTransaction.putStringSet(e, userAgents)
                readTransaction.putValue(HeartBeatInfoStorage.c, updatedLastDate + 1)
                readTransaction.putValue(HeartBeatInfoStorage.d, c)
            } else {
                // Same stored value: refresh the entry for c when its key name differs from d.
                val userAgentHeartBeat = b.e(readTransaction, c)
                // A null result skips the refresh, and so does a name that already equals d.
                if (userAgentHeartBeat != null && userAgentHeartBeat.name != d) {
                    synchronized(b) {
                        b.h(readTransaction, c)
                        val userAgents =
                            HashSet(getOrDefault(readTransaction, e, HashSet()) as Set<out String?>)
                        userAgents.add(c)
                        readTransaction.putStringSet(e, userAgents)
                    }
                }
            }
            return null
    }
}
