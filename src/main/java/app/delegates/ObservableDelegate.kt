package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Implements the core logic of a property delegate for a mutable property that calls callbacks in
 * [beforeChange] and [afterChange] on change of the property value.
 *
 * The modification of the property value and invocation of callbacks are not executed atomically.
 *
 * @param initialValue the initial value of the property.
 */
abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
    private var value = initialValue

    /**
     * The callback which is called before the property changes its value. Returns `true` if change of the property value
     * is allowed, or `false` if the change must be vetoed. Vetoed changes of the property value are not stored in the
     * [value] of this delegate, and the [afterChange] callback does not get called for them.
     *
     * @param property a reference to the [KProperty] object for the property being changed.
     * @param oldValue the property value before the assignment.
     * @param newValue the property value to be assigned to.
     */
    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    /**
     * The callback which is called after the property changes its value.
     *
     * @param property a reference to the [KProperty] object for the property being changed.
     * @param oldValue the property value before the assignment.
     * @param newValue the property value assigned.
     */
    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V): Unit {}

    /**
     * Reads return the stored value without invoking any callback.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    /**
     * No equality check is made, so assigning the same value still runs both callbacks.
     * afterChange runs after the store, so reads inside it see the new value.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString() = "ObservableProperty(value=$value)"
}
