/*
 * Keeps one value for a delegated property. Reading it before the first assignment throws
 * IllegalStateException naming the property, and assignment stores any non-null value. The Int
 * constructor ignores its argument, and toString says whether a value has been set yet.
 */
package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullDelegate() : ReadWriteProperty<Any?, Any> {

    var value: Any? = null

    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int) : this()

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any) {
        this.value = value
    }

    override fun toString() = "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
}
