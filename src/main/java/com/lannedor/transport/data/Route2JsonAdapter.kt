/*
 * Moshi JSON adapter for Route2. fromJson walks the object's keys, matching them against options
 * by index and rejecting explicit nulls for required fields. It also records in mask1 whether
 * shortNameIndex appeared. After the object ends, it checks that every required string was
 * present. It then builds the Route2 through its normal constructor, or through the reflective
 * defaults constructor cached in constructorRef when shortNameIndex was absent. isDirectionAB is
 * set after construction on both paths, and toJson writes the seven fields back under the same
 * names.
 */
package com.lannedor.transport.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Route2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<Route2>() {
    /**
     * The order fixes the indexes that selectName returns: 0 for id through 6 for isDirectionAB,
     * which must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "shortName", "name", "type", "color", "shortNameIndex", "isDirectionAB")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Uses the boxed Int type, so a JSON null reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "shortNameIndex")

    /**
     * Can still return null for a JSON null, which fromJson rejects for isDirectionAB.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isDirectionAB")

    @Volatile
    private var constructorRef: Constructor<Route2>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Route2").append(')') }

    override fun fromJson(reader: JsonReader): Route2 {
        var id: String? = null
        var shortName: String? = null
        var name: String? = null
        var type: String? = null
        var color: String? = null
        var shortNameIndex: Int? = null
        var isDirectionAB: Boolean? = null
        // Starts with every bit set. Bit 0x20 belongs to the sixth constructor parameter,
        // shortNameIndex, and a set bit tells the synthetic constructor to use that parameter's
        // default; for example, -1 and -0x21 gives -33.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // The value must be skipped along with the name so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit null throws
                    // here, while an absent key is only caught after endObject.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    shortName = stringAdapter.fromJson(reader)
                    if (shortName == null) {
                        throw Util.unexpectedNull("shortName", "shortName", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                4 -> {
                    color = stringAdapter.fromJson(reader)
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader)
                    }
                }
                5 -> {
                    shortNameIndex = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null yields a
                    // null shortNameIndex rather than the default.
                    mask1 = mask1 and -0x21
                }
                6 -> {
                    isDirectionAB = booleanAdapter.fromJson(reader)
                    if (isDirectionAB == null) {
                        throw Util.unexpectedNull("isDirectionAB", "isDirectionAB",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        // Both branches recheck the required strings, because the loop rejects only explicit nulls
        // and not keys that never appeared.
        if (mask1 == -0x21) {
            // All parameters with defaults are set, invoke the constructor directly
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (shortName == null) {
                throw Util.missingProperty("shortName", "shortName", reader)
            } else if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            } else if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            } else if (color == null) {
                throw Util.missingProperty("color", "color", reader)
            }
            return Route2(
                id = id,
                shortName = shortName,
                name = name,
                type = type,
                color = color,
                shortNameIndex = shortNameIndex
            ).apply {
                // isDirectionAB is not a constructor parameter; when the key is absent, the
                // property keeps its initial value.
                this.isDirectionAB = isDirectionAB ?: this.isDirectionAB
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Route2> = this.constructorRef ?:
                Route2::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (shortName == null) {
                throw Util.missingProperty("shortName", "shortName", reader)
            } else if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            } else if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            } else if (color == null) {
                throw Util.missingProperty("color", "color", reader)
            }
            // Here mask1 is still -1, so the shortNameIndex default applies; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                id,
                shortName,
                name,
                type,
                color,
                shortNameIndex,
                mask1,
                null
            ).apply {
                this.isDirectionAB = isDirectionAB ?: this.isDirectionAB
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Route2?) {
        // Only non-null values are accepted; nullable use needs the nullSafe wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written exactly as listed in options, so the output reads back through
        // fromJson.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("shortName")
        stringAdapter.toJson(writer, value_.shortName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("shortNameIndex")
        nullableIntAdapter.toJson(writer, value_.shortNameIndex)
        writer.name("isDirectionAB")
        booleanAdapter.toJson(writer, value_.isDirectionAB)
        writer.endObject()
    }
}
