package com.facebook.appevents

import java.io.ObjectStreamException
import java.io.Serializable
import java.util.HashMap

/**
 * Proxy used to do the object's serialization.
 */
class r_2(proxyEvents: HashMap<*, *>) : Serializable {

    @JvmField
    val b: HashMap<*, *> = proxyEvents

    /**
     * Required by the Serializable class to handle the deserialization.
     *
     * @return An instance of the de-serialized object in this case, [s_2].
     */
    @Throws(ObjectStreamException::class)
    private fun readResolve(): Any = s_2(b)
}
