// Stand-in for Firebase Cloud Messaging's message (not served here): the data payload is the bundle's string extras.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()

    override fun toString() = "RemoteMessage(data=$data)"
}
