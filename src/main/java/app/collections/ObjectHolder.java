/*
 * Mutable box around a single value, read and written through getValue and setValue. It also
 * offers a static descriptor factory and a flag lookup over a payload.
 */
package app.collections;

import app.config.ConfigEntry;
import app.descriptors.Descriptor;
import app.descriptors.Flag;

import com.facebook.appevents.m_2;

import io.Payload;

import java.util.HashMap;

public final class ObjectHolder {
    public Object value;

    public static Descriptor createDescriptor(m_2 source) {
        new ConfigEntry(1);
        source.getClass();
        new HashMap<>();
        throw null;
    }

    /**
     * The two getClass calls make a null payload or null content throw NullPointerException.
     * Otherwise the result is Flag.DEFAULT whatever the content holds.
     */
    public Flag resolveFlag(Payload payload) {
        payload.content.getClass();
        payload.content.getClass();
        return Flag.DEFAULT;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ObjectHolder() {
        // Each holder gets its own fresh Object, so the default value is non-null and unequal to
        // any other holder's default.
        this.value = new Object();
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
