/*
 * Converts Trip objects to and from JSON objects with Moshi. Reading matches each key against a
 * fixed option list, skips unknown keys, rejects explicit nulls in required fields, and then
 * builds a Trip either directly or, when lastStopId was absent, through a reflective constructor
 * that applies its default. Writing emits the six fields in a fixed order through the matching
 * int, string and nullable string adapters.
 */
package com.lannedor.transport.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class TripJsonAdapter(moshi: Moshi) : JsonAdapter<Trip>() {
  /**
   * The position of each name here is the number selectName returns, which the when branches in
   * fromJson rely on, so reordering breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "routeId", "serviceId",
      "blockId", "direction", "lastStopId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "routeId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastStopId")

  @Volatile
  private var constructorRef: Constructor<Trip>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Trip)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): Trip {
    reader.beginObject();
    // All bits set means every default is still pending; clearing bit 5 (value 32) marks
    // lastStopId as given.
    var bitmask0 = -1;
    var id: Int? = null
    var routeId: String? = null
    var serviceId: String? = null
    var blockId: String? = null
    var direction: String? = null
    var lastStopId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName();
          reader.skipValue()
        }
        // Required fields throw at once on an explicit JSON null; missing ones throw later when
        // the Trip is built.
        0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> routeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("routeId", "routeId",
            reader)
        2 -> serviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceId",
            "serviceId", reader)
        3 -> blockId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("blockId", "blockId",
            reader)
        4 -> direction = stringAdapter.fromJson(reader) ?: throw unexpectedNull("direction",
            "direction", reader)
        5 -> {
          lastStopId = nullableStringAdapter.fromJson(reader)
          // -1 and -33 gives -33, so the mask records that lastStopId came from the JSON even when
          // its value was null.
          bitmask0 = bitmask0 and -33
        }
      }
    }
    reader.endObject()
    // Example: lastStopId present, even as null, gives -33 and the direct constructor; without it
    // the mask stays -1 and the default is applied.
    return if (bitmask0 == -33) {
      Trip(
        id = id ?: throw missingProperty("id", "id", reader),
        routeId = routeId ?: throw missingProperty("routeId", "routeId", reader),
        serviceId = serviceId ?: throw missingProperty("serviceId", "serviceId", reader),
        blockId = blockId ?: throw missingProperty("blockId", "blockId", reader),
        direction = direction ?: throw missingProperty("direction", "direction", reader),
        lastStopId = lastStopId
      )
    } else {
      // Some defaults were not overridden: go through the synthetic defaults constructor
      val localConstructor: Constructor<Trip> = this.constructorRef ?:
          Trip::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are the six fields, the mask telling which defaults to apply, and a null marker
      // for the synthetic constructor.
      localConstructor.newInstance(
          id ?: throw missingProperty("id", "id", reader),
          routeId ?: throw missingProperty("routeId", "routeId", reader),
          serviceId ?: throw missingProperty("serviceId", "serviceId", reader),
          blockId ?: throw missingProperty("blockId", "blockId", reader),
          direction ?: throw missingProperty("direction", "direction", reader),
          lastStopId,
          bitmask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Trip?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

      writer.beginObject();
      writer.name("id")
      intAdapter.toJson(writer, value_.id)
      writer.name("routeId")
      stringAdapter.toJson(writer, value_.routeId)
      writer.name("serviceId")
      stringAdapter.toJson(writer, value_.serviceId)
      writer.name("blockId")
      stringAdapter.toJson(writer, value_.blockId)
      writer.name("direction")
      stringAdapter.toJson(writer, value_.direction)
      writer.name("lastStopId")
      nullableStringAdapter.toJson(writer, value_.lastStopId)
      writer.endObject()
  }
}
