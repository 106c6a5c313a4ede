/*
 * Converts Calendar to and from a JSON object through Moshi. The String, Boolean and Long adapters
 * are fetched from moshi once, when the object is built, and reused on every call. fromJson
 * matches each key against a fixed name table and keeps each value in a nullable local. Once the
 * object is closed, it builds the Calendar and throws if any of the ten keys never appeared.
 * toJson always writes all ten keys in the same order, so its output can be read back by fromJson.
 */
package com.lannedor.transport.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalendarJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Calendar>() {
  /**
   * selectName returns a name's position in this list, and the when-branches numbered 0 to 9 in
   * fromJson depend on that order. If you reorder names here but not there, values land in the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serviceId_", "monday", "tuesday",
      "wednesday", "thursday", "friday", "saturday", "sunday", "startDate", "endDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serviceId_")

  /**
   * This one adapter is shared by all seven weekday fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "monday")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "startDate")

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(", "Calendar",
      ")") }

  override fun fromJson(reader: JsonReader): Calendar {
    // Null here means the key has not been seen yet. If a key appears twice, the later value
    // overwrites the earlier one.
    var serviceId__: String? = null
    var monday: Boolean? = null
    var tuesday: Boolean? = null
    var wednesday: Boolean? = null
    var thursday: Boolean? = null
    var friday: Boolean? = null
    var saturday: Boolean? = null
    var sunday: Boolean? = null
    var startDate: Long? = null
    var endDate: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A known name gives its index in options. Any other name gives -1.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread, so the reader must also skip the value before
          // it reaches the next key. Extra keys are therefore ignored, not rejected.
          reader.skipValue()
        }
        0 -> {
          // A key that is present with an explicit JSON null fails right here, before the object
          // is finished. A key that is simply absent fails later, in the construction step below.
          serviceId__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId_",
              "serviceId_", reader)
        }
        1 -> {
          monday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monday", "monday", reader)
        }
        2 -> {
          tuesday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tuesday", "tuesday", reader)
        }
        3 -> {
          wednesday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wednesday", "wednesday",
              reader)
        }
        4 -> {
          thursday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thursday", "thursday",
              reader)
        }
        5 -> {
          friday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friday", "friday", reader)
        }
        6 -> {
          saturday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saturday", "saturday",
              reader)
        }
        7 -> {
          sunday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sunday", "sunday", reader)
        }
        8 -> {
          startDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
              "startDate", reader)
        }
        9 -> {
          endDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
        }
      }
    }
    reader.endObject()
    // Checks for missing keys only after the whole object is consumed. For example, an object with
    // every key except endDate fails here with a missing-property error naming endDate.
    return Calendar(
        serviceId_ = serviceId__ ?: throw Util.missingProperty("serviceId_", "serviceId_", reader),
        monday = monday ?: throw Util.missingProperty("monday", "monday", reader),
        tuesday = tuesday ?: throw Util.missingProperty("tuesday", "tuesday", reader),
        wednesday = wednesday ?: throw Util.missingProperty("wednesday",
            "wednesday", reader),
        thursday = thursday ?: throw Util.missingProperty("thursday", "thursday",
            reader),
        friday = friday ?: throw Util.missingProperty("friday", "friday", reader),
        saturday = saturday ?: throw Util.missingProperty("saturday", "saturday",
            reader),
        sunday = sunday ?: throw Util.missingProperty("sunday", "sunday", reader),
        startDate = startDate ?: throw Util.missingProperty("startDate",
            "startDate", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Calendar?) {
    // A null Calendar is rejected instead of being written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceId_")
    stringAdapter.toJson(writer, value_.serviceId_)
    writer.name("monday")
    booleanAdapter.toJson(writer, value_.monday)
    writer.name("tuesday")
    booleanAdapter.toJson(writer, value_.tuesday)
    writer.name("wednesday")
    booleanAdapter.toJson(writer, value_.wednesday)
    writer.name("thursday")
    booleanAdapter.toJson(writer, value_.thursday)
    writer.name("friday")
    booleanAdapter.toJson(writer, value_.friday)
    writer.name("saturday")
    booleanAdapter.toJson(writer, value_.saturday)
    writer.name("sunday")
    booleanAdapter.toJson(writer, value_.sunday)
    writer.name("startDate")
    longAdapter.toJson(writer, value_.startDate)
    writer.name("endDate")
    longAdapter.toJson(writer, value_.endDate)
    writer.endObject()
  }
}
