/*
 * Reads and writes TimePack as a JSON object with Moshi. fromJson scans names against a fixed
 * options table, tracks which defaulted fields arrived in a bit mask, then builds the object
 * either through the plain constructor or through a cached reflective constructor that fills in
 * the missing defaults. toJson always writes all four fields in a fixed order.
 */
package com.lannedor.transport.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantNullableReturnType")
public class TimePackJsonAdapter(
  moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<TimePack>() {
  /**
   * The index of each name here is the branch number selectNames returns below, so order must
   * match the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tripId", "stops", "stopNames", "times")

  private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tripId")

  private val mutableListOfStringAdapter: com.squareup.moshi.JsonAdapter<MutableList<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "stops")

  private val nullableMutableListOfStringAdapter: com.squareup.moshi.JsonAdapter<MutableList<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      String::class.java), emptySet(), "stopNames")

  /**
   * Looked up once on first need and reused; Volatile makes the stored reference visible across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<TimePack>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TimePack").append(')') }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): TimePack {
    var tripId: Int? = null
    var stops: MutableList<String>? = null
    var stopNames: MutableList<String>? = null
    var times: MutableList<String>? = null
    // Starts with every bit set; bits 1, 2 and 3 are cleared when stops, stopNames and times are
    // read, one bit per defaulted parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null tripId throws here; an absent tripId only throws when the object is
        // built.
        0 -> tripId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tripId", "tripId",
            reader)
        1 -> {
          stops = mutableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stops", "stops",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Unlike the other lists, a JSON null is accepted and stored as null.
          stopNames = nullableMutableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          times = mutableListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times",
              "times", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 1 to 3 are all cleared, meaning all three lists were present.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TimePack(
        tripId = tripId ?: throw Util.missingProperty("tripId", "tripId", reader),
        stops = stops as MutableList<String>,  // DEFAULT_MASK or MISSING_PROPERTY ensures this isn't null
        stopNames = stopNames,
        times = times as MutableList<String>  // DEFAULT_MASK or MISSING_PROPERTY ensures this isn't null
      )
    } else {
      // Example: if stopNames is absent, mask0 is 0xfffffff5, bit 2 stays set, and this
      // constructor supplies its default empty list.
      val localConstructor: Constructor<TimePack> = this.constructorRef ?:
          TimePack::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, MutableList::class.java,
          MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters still take their defaults; the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
        tripId ?: throw Util.missingProperty("tripId", "tripId", reader),
        stops,
        stopNames,
        times,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: TimePack?) {
    // A null value cannot be written by this adapter directly.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tripId")
    intAdapter.toJson(writer, value_.tripId)
    writer.name("stops")
    mutableListOfStringAdapter.toJson(writer, value_.stops)
    writer.name("stopNames")
    nullableMutableListOfStringAdapter.toJson(writer, value_.stopNames)
    writer.name("times")
    mutableListOfStringAdapter.toJson(writer, value_.times)
    writer.endObject()
  }
}
