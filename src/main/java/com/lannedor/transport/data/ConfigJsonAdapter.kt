/*
 * Reads and writes a Config as a JSON object with integer "id" and "version" fields through Moshi.
 * fromJson records in a bitmask which of the two names appeared. When both appeared it calls
 * Config's two-argument constructor; when either was absent it calls the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef. toJson always writes both fields,
 * id first.
 */
package com.lannedor.transport.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    @Volatile
    private var constructorRef: Constructor<Config>? = null

    override fun fromJson(reader: JsonReader): Config {
        var id: Int? = 0
        var version: Int? = 0

        // All bits start set, and each field that is read clears its own bit. Any bit still set
        // tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties present: call the primary constructor, otherwise let the defaults constructor fill the gaps
        return if (mask == -4) {
            Config(
                id = id!!,
                version = version!!
            )
        } else {
            // Example: {"id":3} leaves mask at -2, so this constructor gets id 3 and the
            // placeholder 0 for version, and the set bit 1 makes it substitute Config's default
            // for version.
            val localConstructor: Constructor<Config> = constructorRef ?: Config::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter that distinguishes this constructor
            // signature.
            localConstructor.newInstance(
                id,
                version,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Config?) {
        if (value_ == null) {
            // A null Config is refused here, so a caller must wrap the adapter with nullSafe() to
            // handle nulls before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Config)"
}
