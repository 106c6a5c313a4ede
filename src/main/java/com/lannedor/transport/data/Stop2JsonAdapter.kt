/*
 * Reads and writes Stop2 as a JSON object with "id", "name", "lat" and "lon". fromJson collects
 * each known field into locals and skips any other name. It then builds Stop2 from id and name and
 * sets the coordinates afterwards, because lat and lon are body properties rather than constructor
 * parameters. toJson writes all four names in a fixed order, passing null values through the
 * nullable adapters.
 */
package com.lannedor.transport.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Stop2JsonAdapter(moshi: Moshi) : JsonAdapter<Stop2>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "lat", "lon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name"
    )

    /**
     * The boxed Double type lets a JSON null map to null instead of failing on a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(), "lat"
    )

    override fun fromJson(reader: JsonReader): Stop2 {
        var id: String? = null
        var name: String? = null
        return reader.run {
            var lat: Double? = null
            var lon: Double? = null
            var hasLat = false
            var hasLon = false

            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    // id must not be null: a JSON null throws here, while a missing id is caught
                    // after endObject.
                    0 -> id = stringAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("id", "id", this)

                    1 -> name = nullableStringAdapter.fromJson(this)

                    2 -> {
                        // The flag records that the key appeared, so even an explicit null is
                        // assigned later.
                        lat = nullableDoubleAdapter.fromJson(this)
                        hasLat = true
                    }

                    3 -> {
                        lon = nullableDoubleAdapter.fromJson(this)
                        hasLon = true
                    }
                }
            }
            endObject()
            // Example: {"name":"X"} ends with id still null, so missingProperty is thrown.
            val stopId = id ?: throw Util.missingProperty("id", "id", this)
            Stop2(stopId, name).apply {
                if (hasLat) {
                    this.lat = lat
                }
                if (hasLon) {
                    this.lon = lon
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Stop2?) {
        if (value_ == null) {
            // A null Stop2 is refused here, so callers must wrap the adapter with nullSafe() to
            // handle nulls before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value_.id)
            name("name")
            nullableStringAdapter.toJson(this, value_.name)
            name("lat")
            nullableDoubleAdapter.toJson(this, value_.lat)
            name("lon")
            nullableDoubleAdapter.toJson(this, value_.lon)
            endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(Stop2)"
}
